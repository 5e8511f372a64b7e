package obfuscated;

import javax.annotation.Nonnull;

/**
 * A pair of strings.
 */
public abstract class TextPair {
   /* **************************************************************************
    * Abstract Definition
    * *************************************************************************/

   /**
    * Key string.
    */
   @Nonnull public abstract String getKey();

   /**
    * Value string.
    */
   @Nonnull public abstract String getValue();

}
