// Stand-in for a renamed library holder whose static state an R8 outline reads to make sure it is initialised.
package model;

public final class Models {
    public static int state;

    private Models() {
    }
}
