precision mediump float;
uniform sampler2D uTexture;
varying vec2 vTexCoord;
void main() {
	vec4 color = texture2D(uTexture, vTexCoord);
	float gray = dot(color.rgb, vec3(0.299, 0.587, 0.114));
	vec3 rgb = (0.05 + 0.9 * gray) * vec3(1.0, 0.98, 0.94);
	gl_FragColor = vec4(rgb, color.a);
}
