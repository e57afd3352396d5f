// Stand-in for a renamed library holder whose static state the identity transformer (androidx.compose.animation.a) reads to make sure it is initialised.
package model;

public final class Models {
    public static int state;

    private Models() {
    }
}
