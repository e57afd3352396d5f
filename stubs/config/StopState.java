// Stand-in for a parser runtime's rule-stop state (a renamed ANTLR class).
package config;

public class StopState {
}
