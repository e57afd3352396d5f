// Stand-in for a renamed library model type that an identity transformer (androidx.compose.animation.a) passes through.
package model;

public class Model {
}
