// Stand-in for a player component (a renamed ExoPlayer class): the current and pending info its listeners are given.
package mediasource;

public class PlayerCore {
    public static final int DEFAULT_VALUE = 0;

    public Object currentInfo;
    public Object pendingInfo;
}
