// Stand-in for a renamed library type that an R8 outline appends to messages: a piece of text.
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
