precision mediump float;
uniform sampler2D uTexture;
uniform sampler2D uOverlay;
varying vec2 vTexCoord;
void main() {
	vec4 color = texture2D(uTexture, vTexCoord);
	vec4 overlay = texture2D(uOverlay, vTexCoord);
	gl_FragColor = vec4(mix(color.rgb, overlay.rgb, overlay.a * %s), color.a);
}
