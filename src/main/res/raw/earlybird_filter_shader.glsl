precision mediump float;
uniform sampler2D uTexture;
varying vec2 vTexCoord;
void main() {
	vec4 color = texture2D(uTexture, vTexCoord);
	float gray = dot(color.rgb, vec3(0.299, 0.587, 0.114));
	vec3 rgb = 0.1 + 0.85 * mix(color.rgb, gray * vec3(1.1, 0.95, 0.75), 0.5);
	gl_FragColor = vec4(rgb, color.a);
}
