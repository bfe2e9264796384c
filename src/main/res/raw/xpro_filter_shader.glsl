precision mediump float;
uniform sampler2D uTexture;
varying vec2 vTexCoord;
void main() {
	vec4 color = texture2D(uTexture, vTexCoord);
	vec3 rgb = mix(vec3(0.0, 0.05, 0.2), vec3(1.0, 1.0, 0.8), (color.rgb - 0.5) * 1.35 + 0.5);
	gl_FragColor = vec4(rgb, color.a);
}
