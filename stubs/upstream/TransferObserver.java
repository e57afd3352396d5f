// Stand-in for the player's data-transfer listener type (a renamed ExoPlayer interface).
package upstream;

public interface TransferObserver {
}
