precision mediump float;
uniform sampler2D uTexture;
varying vec2 vTexCoord;
void main() {
	vec4 color = texture2D(uTexture, vTexCoord);
	vec3 rgb = (0.06 + color.rgb * 0.94) * vec3(1.06, 1.02, 0.92);
	gl_FragColor = vec4(rgb, color.a);
}
