// Stand-in for the player's masking media period (a renamed ExoPlayer class): its id and the child period it stands for.
package source;

public final class MaskedPeriod implements Period {
    public final PlayableSource.PeriodId id;
    public Period period;

    public MaskedPeriod(PlayableSource.PeriodId id) {
        this.id = id;
    }
}
