precision mediump float;
uniform sampler2D uTexture;
varying vec2 vTexCoord;
void main() {
	vec4 color = texture2D(uTexture, vTexCoord);
	vec3 rgb = color.rgb * vec3(1.08, 0.98, 0.96) + vec3(0.04, 0.02, 0.03);
	gl_FragColor = vec4(rgb, color.a);
}
