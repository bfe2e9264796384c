precision mediump float;
uniform sampler2D uTexture;
varying vec2 vTexCoord;
void main() {
	vec4 color = texture2D(uTexture, vTexCoord);
	vec3 rgb = 0.08 + color.rgb * vec3(1.1, 1.05, 0.95);
	gl_FragColor = vec4(rgb, color.a);
}
