// Stand-in for a renamed library type that a message helper (androidx.compose.animation.b_2) appends: a piece of text.
package message;

public final class MessagePart {
    public final String text;

    public MessagePart(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
