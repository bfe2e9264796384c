precision mediump float;
uniform sampler2D uTexture;
varying vec2 vTexCoord;
void main() {
	vec4 color = texture2D(uTexture, vTexCoord);
	vec3 rgb = ((color.rgb - 0.5) * 1.2 + 0.5) * vec3(1.15, 0.95, 0.75) + vec3(0.08, 0.02, 0.0);
	gl_FragColor = vec4(rgb, color.a);
}
