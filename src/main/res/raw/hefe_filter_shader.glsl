precision mediump float;
uniform sampler2D uTexture;
varying vec2 vTexCoord;
void main() {
	vec4 color = texture2D(uTexture, vTexCoord);
	vec3 rgb = ((color.rgb - 0.5) * 1.3 + 0.5) * vec3(1.08, 1.0, 0.85);
	gl_FragColor = vec4(rgb, color.a);
}
