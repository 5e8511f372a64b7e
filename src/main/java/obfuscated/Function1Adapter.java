/*
 * Adapts a Transformer2 function to Mapper, casting its result by kind: Boolean for kind 0, List
 * for any other kind.
 */
package obfuscated;

import de.talvovio.meincongstar.features.winback.WinbackDeeplinkViewModel;

import java.util.List;

public final class Function1Adapter implements Mapper {
   public final int kind;
   public final Transformer2 function;


   public Function1Adapter(int kind, Transformer2 function) {
      this.kind = kind;
      this.function = function;
   }

   @Override
   public final Object apply(Object t) {
      int kind = this.kind;
      Transformer2 function = this.function;
      switch (kind) {
         case 0:
            // Both branches fail fast on a null function before invoking it; the casts throw
            // ClassCastException if the result has another type.
            Intrinsics.checkNotNullParameter(function, "$tmp0");
            return (Boolean) function.invoke(t);
         default:
            {
               int defaultFlag = WinbackDeeplinkViewModel.DEFAULT_FLAG;
               Intrinsics.checkNotNullParameter(function, "$tmp0");
               return (List) function.invoke(t);
            }
      }
   }
}
