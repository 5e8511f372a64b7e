/*
 * Appends one element to an Appendable. A given transform wins; otherwise null and character
 * sequences are appended directly, then chars, then everything else via toString.
 */
package obfuscated

public fun <T> Appendable.appendElement(element: T, transform: ((T) -> CharSequence)?) {
    if (transform != null) {
        this.append(transform.invoke(element));
    } else if (element == null || element is CharSequence) {
        this.append(element as CharSequence?);
    } else if (element is Char) {
        this.append(element);
    } else {
        this.append(element.toString());
    }
}
