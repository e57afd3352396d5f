package encoding;

/**
 * Target of ListenerAdapter's text converter: the charset a response body is read with, or null to
 * find it from the header, the document's declaration or the bytes.
 */
public final class EncodingConverter {
    public final String charsetName;

    public EncodingConverter(String charsetName) {
        this.charsetName = charsetName;
    }
}
