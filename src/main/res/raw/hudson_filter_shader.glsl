precision mediump float;
uniform sampler2D uTexture;
varying vec2 vTexCoord;
void main() {
	vec4 color = texture2D(uTexture, vTexCoord);
	vec3 rgb = color.rgb * vec3(0.92, 1.0, 1.12) + 0.04;
	gl_FragColor = vec4(rgb, color.a);
}
