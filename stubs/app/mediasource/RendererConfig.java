// Stand-in for the player's per-renderer configuration (a renamed ExoPlayer class).
package app.mediasource;

public final class RendererConfig {
    public final int tunnelingAudioSessionId;

    public RendererConfig(int tunnelingAudioSessionId) {
        this.tunnelingAudioSessionId = tunnelingAudioSessionId;
    }
}
