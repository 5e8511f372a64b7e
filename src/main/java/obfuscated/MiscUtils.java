/*
 * Static helpers with no shared theme: Kotlin type unwrapping and origin tracking, class lookup,
 * override resolution, animation-state builders, a cache freshness check, byte and text utilities,
 * permission and button-behaviour lookups, and Compose and input-method conversions.
 * getTextRecognizer and createForLibrary share the lazily created cacheStore under the class lock.
 * The override resolvers all funnel into collectOverrides, which fills a LinkedHashSet through an
 * OverrideCollector, and every null argument there is reported through throwNotNullViolation,
 * whose mode number picks the message parts.
 */
package obfuscated;

import android.view.inputmethod.ExtractedText;

import androidx.compose.animation.core.VectorConvertersKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutAnimation;
import androidx.compose.ui.text.input.TextFieldValue;

import com.qifan.powerpermission.data.GrantResult;
import com.urbanairship.android.layout.property.ButtonClickBehaviorType;

import de.talvovio.meincongstar.core.network.mars.FootnoteDto;

import j$.time.Instant;

import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.reflect.jvm.internal.impl.resolve.OverridingUtil;
import kotlin.reflect.jvm.internal.impl.types.TypeUsage;

public final class MiscUtils {

   /**
    * Created on the first getTextRecognizer call; both methods here that touch it are synchronized
    * static, so they lock the same class object.
    */
   public static CacheStore cacheStore;
   public static final MiscUtils INSTANCE = new MiscUtils();
   /**
    * Shared zero-length array that callers can reuse instead of allocating their own.
    */
   public static final LazyLayoutAnimation[] EMPTY_ANIMATIONS = new LazyLayoutAnimation[0];


   /**
    * Passing false to forName loads the class without running its static initializers; a class
    * that cannot be found gives null instead of an exception.
    */
   public static final Class loadClassOrNull(ClassLoader loader, String fqName) {
      Intrinsics.checkNotNullParameter(loader, "<this>");
      Intrinsics.checkNotNullParameter(fqName, "fqName");

      Class loadedClass;
      try {
         loadedClass = Class.forName(fqName, false, loader);
      } catch (ClassNotFoundException e) {
         loadedClass = null;
      }
      return loadedClass;
   }

   // Reads the long as an unsigned value.
   public static final double toUnitDouble(long value) {
      // Splits the value into its top 53 bits, shifted in unsigned, and its low 11 bits so each
      // part converts exactly; e.g. -1L gives (2^53-1)*2048 + 2047, which is 2^64-1 rounded to a
      // double.
      return (double)(value >>> 11)
         * 2048
         + (value & 2047L);
   }

   /**
    * Flexible types resolve to their upper bound, plain ExpressionType values to themselves, and
    * any other unwrapped kind throws.
    */
   public static final ExpressionType getUnderlyingClass(KotlinType type) {
      Intrinsics.checkNotNullParameter(type, "<this>");
      UnwrappedType unwrapped = type.unwrap();
      ExpressionType result;
      if(unwrapped instanceof FlexibleType) {
         result = ((FlexibleType)unwrapped).upperBound;
      } else {
         if(!(unwrapped instanceof ExpressionType)) {
            throw new NoWhenBranchMatchedException();
         }

         result = (ExpressionType)unwrapped;
      }

      return result;
   }

   /**
    * Copies the varargs array so the new type does not share the caller's array.
    */
   public static final IntersectionType createIntersectionType(TypeConstructor constructor, ValidationRule... rules) {
      return new IntersectionType(constructor, Arrays.copyOf(rules, rules.length));
   }

   /**
    * Delegating wrappers are peeled recursively before the origin is attached. A null origin, or
    * one equal to the type, returns the type as is; otherwise ExpressionType and FlexibleType each
    * get their own wrapper, and other kinds throw.
    */
   public static final UnwrappedType withOrigin(UnwrappedType type, KotlinType origin) {
      Intrinsics.checkNotNullParameter(type, "<this>");
      UnwrappedType result;
      if(type instanceof DelegatingType) {
         result = withOrigin(((DelegatingType)type).getDelegate(), origin);
      } else {
         result = type;
         if(origin != null) {
            if(Intrinsics.areEqual(origin, type)) {
               return type;
            }

            if(type instanceof ExpressionType) {
               result = new ExpressionTypeWrapper((ExpressionType)type, origin);
            } else {
               if(!(type instanceof FlexibleType)) {
                  throw new NoWhenBranchMatchedException();
               }

               result = new FlexibleTypeWrapper((FlexibleType)type, origin);
            }
         }
      }

      return result;
   }

   /**
    * Creates the cache on first use and returns what it holds for these options; synchronization
    * keeps concurrent first calls from creating two caches.
    */
   public static synchronized com.google.android.gms.internal.mlkit_vision_text_common.r getTextRecognizer(UploadSettings options) {

      if (cacheStore == null) {
         cacheStore = new CacheStore(0);
      }

      return (com.google.android.gms.internal.mlkit_vision_text_common.r) cacheStore.get(options);
   }

   /**
    * Two passes: sum all lengths to size the result, then copy each array in order, e.g. {1,2} and
    * {3} give {1,2,3}. No arguments give an empty array, a null element throws
    * NullPointerException, and lengths summing past Integer.MAX_VALUE wrap negative so the
    * allocation fails.
    */
   public static byte[] concatBytes(byte[]... arrays) {
      int index = 0;
      int totalLength = 0;

      int len;
      while (true) {
         len = arrays.length;
         if(index >= len) {
            break;
         }

         totalLength += arrays[index].length;
         index++;
      }

      byte[] result = new byte[totalLength];
      int offset = 0;

      for(int i = 0; i < len; ++i) {
         byte[] array = arrays[i];
         int arrayLength = array.length;
         System.arraycopy(array, 0, result, offset, arrayLength);
         offset += arrayLength;
      }

      return result;
   }

   /**
    * Builds upload settings for the library name, enabled and with event type 1, setting bit 1 of
    * setFlags here, then looks the result up through the shared cache; a null name throws before
    * anything is built.
    */
   public static synchronized com.google.android.gms.internal.mlkit_vision_text_common.r createForLibrary(String 参数) {
      UploadSettingsBuilder builder = new UploadSettingsBuilder();
      if (参数 == null) {
         throw new NullPointerException("Null libraryName");
      } else {
         builder.libraryName = 参数;
         builder.enabled = true;
         byte flags = (byte) (builder.setFlags | 1);
         builder.eventType = 1;
         // Marks both flag-backed settings as set.
         builder.setFlags = (byte)(flags | 2);

         return getTextRecognizer(builder.build());
      }

   }

   /**
    * Signed byte comparison: true for values -64 to 127, false for -128 to -65.
    */
   public static boolean isNotContinuationByte(byte 二进制数据) {
      return 二进制数据 > -65;
   }

   /**
    * Builds and throws the not-null failure for one mode, which selects the parameter name, class
    * and method for the message. Mode 18 reports a null return with two format arguments and
    * throws IllegalStateException; every other mode reports a null argument with three and throws
    * IllegalArgumentException. E.g. mode 13 names membersFromSupertypes in resolveOverrides, and
    * mode 0 names name in resolveOverridesForNonStaticMembers.
    */
   public static void throwNotNullViolation(int mode) {
      String msg = switch (mode) {
         case 1, 2, 3, 4, 5, 7, 8, 9, 10, 11, 13, 14, 15, 16, 17, 20 -> "Argument for @NotNull parameter '%s' of %s.%s must not be null";
         case 18 -> "@NotNull method %s.%s must not return null";
         default -> "Argument for @NotNull parameter '%s' of %s.%s must not be null";
      }; // case 0, 6, 12, 19, default

      // The array size matches the placeholders: two for mode 18's message, three for the rest.
      Object[] args = new Object[switch (mode) {
         case 18 -> 2;
         default -> 3;
      }];
      switch (mode) {
         case 1:
         case 7:
         case 13:
            args[0] = "membersFromSupertypes";
            break;
         case 2:
         case 8:
         case 14:
            args[0] = "membersFromCurrent";
            break;
         case 3:
         case 9:
         case 15:
            args[0] = "classDescriptor";
            break;
         case 4:
         case 10:
         case 16:
            args[0] = "errorReporter";
            break;
         case 5:
         case 11:
         case 17:
            args[0] = "overridingUtil";
            break;
         case 18:
            args[0] = "kotlin/reflect/jvm/internal/impl/load/java/components/DescriptorResolverUtils";
            break;
         case 20:
            args[0] = "annotationClass";
            break;
         default:
            args[0] = "name";
      }
      switch (mode) {
         case 18:
            args[1] = "resolveOverrides";
            break;
         default:
            args[1] = "kotlin/reflect/jvm/internal/impl/load/java/components/DescriptorResolverUtils";
            break;
      }
      switch (mode) {
         case 6:
         case 7:
         case 8:
         case 9:
         case 10:
         case 11:
            args[2] = "resolveOverridesForStaticMembers";
            break;
         case 12:
         case 13:
         case 14:
         case 15:
         case 16:
         case 17:
            args[2] = "resolveOverrides";
            break;
         case 18:
            break;
         case 19:
         case 20:
            args[2] = "getAnnotationParameterByName";
            break;
         default:
            args[2] = "resolveOverridesForNonStaticMembers";
      }

      String message = String.format(msg, args);
      RuntimeException exception;
      switch (mode) {
         case 18:
            exception = new IllegalStateException(message);
            break;
         default:
            exception = new IllegalArgumentException(message);
      }

      throw exception;
   }

   /**
    * Starts a float animation state at the given value and velocity, with both frame times at
    * Long.MIN_VALUE and not running.
    */
   public static AnimationState2 createFloatSpring(float 初始值, float velocity) {
      int companionValue = FloatCompanion.value;
      TwoWayConverter converter = VectorConvertersKt.a;
      Float initialValue = 初始值;
      FloatVector velocityVector = new FloatVector(velocity);
      return new AnimationState2(converter, initialValue, velocityVector, Long.MIN_VALUE, Long.MIN_VALUE, false);
   }

   public static final long packIntPair(int x, int y) {
      Packing.Companion companion = Packing.Companion;
      // x fills the high 32 bits; y is masked to its low 32 bits so a negative y cannot
      // sign-extend over x, e.g. (1, -1) gives 0x00000001FFFFFFFF.
      return (long) x << 32 | (long) y & 4294967295L;
   }

   /**
    * Binary search over items with ascending keys, returning the segment holding key: an exact
    * match, or the item just before the first larger key. Keys below the first item, and an empty
    * array, give 0; keys above the last give the last index. E.g. keys 0, 10, 20 with key 15: mid
    * 1 has 10 < 15 and item 2 has 20 > 15, so 1 is returned.
    */
   public static final int findSegmentIndex(int key, KeyedArray array) {
      int low = 0;
      int high = array.size - 1;

      while(low < high) {
         int mid = low + (high - low) / 2;
         Object[] items = array.items;
         int midKey = ((KeyedItem)items[mid]).key;
         if(midKey != key) {
            if(midKey < key) {
               low = mid + 1;
               if(key < ((KeyedItem)items[low]).key) {
                  return mid;
               }
            } else {
               high = mid - 1;
            }
         } else {
            return mid;
         }
      }

      return low;
   }

   /**
    * Each set mask bit keeps the matching field from state (1 value, 2 velocity, 4 last frame
    * time, 8 finished time, 16 running); a clear bit uses the argument for value and velocity and
    * 0 or false for the rest. E.g. mask 3 copies value and velocity but resets both times and
    * running.
    */
   public static AnimationState2 copyWithDefaults(AnimationState2 state, float value, float velocity, int mask) {
      float newValue;
      if((mask & 1) != 0) {
         newValue = ((Number)state.valueState.getValue()).floatValue();
      } else {
         newValue = value;
      }

      if((mask & 2) != 0) {
         velocity = ((FloatVector)state.velocityVector).value;
      }

      long lastFrameTime;
      if((mask & 4) != 0) {
         lastFrameTime = state.lastFrameTimeNanos;
      } else {
         lastFrameTime = 0L;
      }

      long finishedTime;
      if((mask & 8) != 0) {
         finishedTime = state.finishedTimeNanos;
      } else {
         finishedTime = 0L;
      }

      boolean running;
      if((mask & 16) != 0) {
         running = state.isRunning;
      } else {
         running = false;
      }

      return new AnimationState2(state.typeConverter, Float.valueOf(newValue), new FloatVector(velocity), lastFrameTime, finishedTime, running);
   }

   /**
    * Keeps only the spec's id and generation.
    */
   public static final WorkGenerationalId toDescriptor(ParameterSpec spec) {
      Intrinsics.checkNotNullParameter(spec, "<this>");
      return new WorkGenerationalId(spec.id, spec.generation);
   }

   /**
    * Looks for a parameter with the given name on the class's constructor; returns null unless
    * there is exactly one constructor or when no parameter matches. Null arguments throw through
    * modes 19 and 20.
    */
   public static ValueParameter findFunctionByName(NameWrapper name,
                                                   ResolveResult classDescriptor) {
      if (name == null) {
         throwNotNullViolation(19);
      }

      if (classDescriptor == null) {
         throwNotNullViolation(20);
      }

      Collection<kotlin.reflect.jvm.internal.impl.descriptors.b> constructors = classDescriptor.getConstructors();
      if(constructors.size() != 1) {
         return null;
      }

      for (ValueParameter parameter : constructors.iterator().next().g()) {
         if(parameter.getName().equals(name)) {
            return parameter;
         }
      }

      return null;
   }

   /**
    * Returns the first item whose behaviors list is non-null, non-empty and holds any type from
    * ButtonClickBehaviors.allBehaviors, or null if none does; each item is cast, so a
    * non-TaggedItem throws ClassCastException.
    */
   public static final TaggedItem findFirstWithMatchingTags(List items) {
      Iterator iterator = items.iterator();

      while(iterator.hasNext()) {
         Object item = iterator.next();
         List<ButtonClickBehaviorType> behaviors = ((TaggedItem)item).behaviors;
         if(behaviors == null) {
            continue;
         }

         List<ButtonClickBehaviorType> allBehaviors = ButtonClickBehaviors.allBehaviors;
         Iterable<ButtonClickBehaviorType> behaviorIterable = behaviors;
         if(behaviorIterable instanceof Collection && ((Collection)behaviorIterable).isEmpty()) {
            continue;
         }

         for (ButtonClickBehaviorType type : behaviorIterable) {
            if (ButtonClickBehaviors.allBehaviors.contains(type)) {
               return (TaggedItem)item;
            }
         }
      }

      return null;
   }

   /**
    * Only delegating types carry an origin; every other type gives null.
    */
   public static final KotlinType getNestedOrigin(KotlinType type) {
      Intrinsics.checkNotNullParameter(type, "<this>");
      KotlinType origin;
      if(type instanceof DelegatingType) {
         origin = ((DelegatingType)type).getOrigin();
      } else {
         origin = null;
      }

      return origin;
   }

   /**
    * True when every grant is GRANTED, stopping at the first that is not; an empty results
    * collection gives true.
    */
   public static final boolean hasAllGranted(PermissionGrants grants) {
      Intrinsics.checkNotNullParameter(grants, "$this$hasAllGranted");
      Iterable<PermissionGrant> results = (Iterable) grants.results;
      if(!(results instanceof Collection) || !((Collection)results).isEmpty()) {
         for (PermissionGrant grant : results) {
            Intrinsics.checkNotNullParameter(grant, "$this$isGranted");
            if(grant.result != GrantResult.GRANTED) {
               return false;
            }
         }
      }

      return true;
   }

   /**
    * Uses origin's own origin, which is null unless origin is a DelegatingType; a null value makes
    * withOrigin return type with its delegating layers removed.
    */
   public static final UnwrappedType withOriginFrom(UnwrappedType type, KotlinType origin) {
      Intrinsics.checkNotNullParameter(type, "<this>");
      Intrinsics.checkNotNullParameter(origin, "origin");
      return withOrigin(type, getNestedOrigin(origin));
   }

   /**
    * Returns true when the entry has a value and its age in whole seconds is within max-age or,
    * failing that, within max-stale; a missing directive counts as 0. E.g. with max-age=60 and
    * max-stale=300, an entry 120 s old is usable and one 400 s old is not. A null entry or value
    * gives false, and a non-numeric directive throws NumberFormatException.
    */
   public static final boolean isResponseStale(CacheEntry entry, String cacheControl, CacheClock clock) {
      Intrinsics.checkNotNullParameter(cacheControl, "cacheControl");
      Intrinsics.checkNotNullParameter(clock, "clock");
      boolean usable = false;
      if(entry != null && entry.value != null) {
         String maxAge = CacheControlParser.directiveValue("max-age", cacheControl);
         int maxAgeSeconds;
         if(maxAge != null) {
            maxAgeSeconds = Integer.parseInt(maxAge);
         } else {
            maxAgeSeconds = 0;
         }

         String maxStale = CacheControlParser.directiveValue("max-stale", cacheControl);
         int maxStaleSeconds = 0;
         if(maxStale != null) {
            maxStaleSeconds = Integer.parseInt(maxStale);
         }

         long ageSeconds = Instant.now(clock).minusMillis(entry.timestampMillis).getEpochSecond();

         if(ageSeconds <= (long)maxAgeSeconds) {
            usable = true;
         } else if(ageSeconds <= (long)maxStaleSeconds) {
            usable = true;
         }

      }

      return usable;
   }

   /**
    * True only when the unwrapped type is flexible.
    */
   public static final boolean isIntegerTypeConstructor(KotlinType type) {
      Intrinsics.checkNotNullParameter(type, "<this>");
      return type.unwrap() instanceof FlexibleType;
   }

   /**
    * Linear interpolation: alpha 0 gives a and 1 gives b, e.g. lerp(2, 6, 0.25) = 1.5 + 1.5 = 3.
    */
   public static final float lerp(float a, float b, float alpha) {
      return (1 - alpha) * a + alpha * b;
   }

   /**
    * Flexible types resolve to their lower bound, plain ExpressionType values to themselves, and
    * any other kind throws.
    */
   public static final ExpressionType getPrimitiveType(KotlinType type) {
      Intrinsics.checkNotNullParameter(type, "<this>");
      UnwrappedType unwrapped = type.unwrap();
      ExpressionType result;
      if(unwrapped instanceof FlexibleType) {
         result = ((FlexibleType)unwrapped).lowerBound;
      } else {
         if(!(unwrapped instanceof ExpressionType)) {
            throw new NoWhenBranchMatchedException();
         }

         result = (ExpressionType)unwrapped;
      }

      return result;
   }

   /**
    * Creates a holder keyed by the pair's first element, checks by identity that the holder kept
    * that key, then stores the second element as its value.
    */
   public static final StateHolder toStateHolder(Pair pair) {
      StateHolder holder = new StateHolder((StateKey) pair.c());
      StateKey key = (StateKey) pair.c();
      Object value = pair.d();

      // status key check
      if (key != holder.key) {
         throw new IllegalStateException("Check failed.".toString());
      }

      holder.valueState.setValue(value);
      return holder;
   }

   /**
    * Reads 8192-char chunks until read returns -1, so the whole rest of the reader is returned;
    * the reader is left open.
    */
   public static final String readAllText(Reader reader) throws IOException {
      StringWriter writer = new StringWriter();
      char[] buffer = new char[8192];
      int read = reader.read(buffer);

      while(read >= 0) {
         writer.write(buffer, 0, read);
         read = reader.read(buffer);
      }

      String text = writer.toString();
      Intrinsics.checkNotNullExpressionValue(text,"buffer.toString()");
      return text;
   }

   /**
    * Rejects null arguments through modes 12 to 17, then lets overridingUtil.h walk the members
    * and feed an OverrideCollector that adds to the returned set; LinkedHashSet keeps insertion
    * order and drops duplicates.
    */
   public static LinkedHashSet collectOverrides(NameWrapper name, Collection membersFromSupertypes, Collection membersFromCurrent,
                                                ResolveResult classDescriptor, ErrorReporter reporter, OverridingUtil overridingUtil, boolean isStatic) {
      if(name == null) {
         throwNotNullViolation(12);
      } if (membersFromSupertypes == null) {
         throwNotNullViolation(13);
      } if (membersFromCurrent == null) {
         throwNotNullViolation(14);
      } if (classDescriptor == null) {
         throwNotNullViolation(15);
      } if (reporter == null) {
         throwNotNullViolation(16);
      } if (overridingUtil == null) {
      throwNotNullViolation(17);
   }

      LinkedHashSet overriddenFunctions = new LinkedHashSet();
      overridingUtil.h(name, membersFromSupertypes, membersFromCurrent, classDescriptor, new OverrideCollector(reporter, overriddenFunctions, isStatic));
      return overriddenFunctions;
   }

   /**
    * Non-static entry point: delegates with isStatic false, and collectOverrides repeats the null
    * checks under its own modes.
    */
   public static LinkedHashSet resolveOverridesForNonStaticMembers(NameWrapper name, AbstractCollection membersFromSupertypes, Collection membersFromCurrent, ResolveResult classDescriptor, ErrorReporter errorReporter, OverridingUtil overridingUtil) {
      if (name == null) {
         throwNotNullViolation(0);
      }

      if (membersFromCurrent == null) {
         throwNotNullViolation(2);
      }

      if (classDescriptor == null) {
         throwNotNullViolation(3);
      }

      if (errorReporter == null) {
         throwNotNullViolation(4);
      }

      if (overridingUtil == null) {
         throwNotNullViolation(5);
      }

      return collectOverrides(name, membersFromSupertypes, membersFromCurrent, classDescriptor, errorReporter, overridingUtil, false);
   }

   /**
    * Static entry point: the same flow with isStatic true, reporting its own null arguments under
    * modes 6 to 11.
    */
   public static LinkedHashSet resolveOverridesForStaticMembers(NameWrapper name, Collection membersFromSupertypes, AbstractCollection membersFromCurrent, ScopeDescriptor classDescriptor, ErrorReporter errorReporter, OverridingUtil overridingUtil) {
      if (name == null) {
         throwNotNullViolation(6);
      }

      if (membersFromSupertypes == null) {
         throwNotNullViolation(7);
      }

      if (classDescriptor == null) {
         throwNotNullViolation(9);
      }

      if (errorReporter == null) {
         throwNotNullViolation(10);
      }

      if (overridingUtil == null) {
         throwNotNullViolation(11);
      }

      return collectOverrides(name, membersFromSupertypes, membersFromCurrent, classDescriptor, errorReporter, overridingUtil, true);
   }

   /**
    * Resolves the string through the resources of the current composition.
    */
   public static final String getStringResource(int resId, androidx.compose.runtime.b composer) {
      return ComposeUtils.resources(composer).getString(resId);
   }

   /**
    * The format arguments are copied into a fresh varargs array before formatting.
    */
   public static final String getFormattedStringResource(int resId, Object[] args, androidx.compose.runtime.b composer) {
      return ComposeUtils.resources(composer).getString(resId, Arrays.copyOf(args, args.length));
   }

   /**
    * Mask bits 1, 2 and 4 reset firstFlag, secondFlag and annotations; secondFlag is passed before
    * firstFlag in the constructor call, and annotations become a one-element set, or null.
    */
   public static TypeUsageOptions createFlexibleTypeOptions(TypeUsage typeUsage, boolean firstFlag, boolean secondFlag, AnnotationList annotations, int mask) {
      if ((mask & 1) != 0) {
         firstFlag = false;
      }

      if ((mask & 2) != 0) {
         secondFlag = false;
      }

      if ((mask & 4) != 0) {
         annotations = null;
      }

      Set annotationSet = annotations != null ? Sets.setOf(annotations) : null;
      return new TypeUsageOptions(typeUsage, secondFlag, firstFlag, annotationSet, 34);
   }

   /**
    * Maps field by field, boxing the index number.
    */
   public static final Footnote toFootnoteItem(FootnoteDto footnoteDto) {
      Intrinsics.checkNotNullParameter(footnoteDto, "<this>");
      return new Footnote(Integer.valueOf(footnoteDto.getIndexNumber()), footnoteDto.getTitle(), footnoteDto.getDescription(), footnoteDto.getForOption());
   }

   /**
    * Reports the whole text: startOffset 0, partialStartOffset -1 so the full text counts as sent,
    * partialEndOffset the text length; selection start and end are unpacked from the packed long
    * b.
    */
   public static final ExtractedText toExtractedText(TextFieldValue value) {
      ExtractedText extractedText = new ExtractedText();
      String text = value.a.a;
      extractedText.text = text;
      extractedText.startOffset = 0;
      extractedText.partialEndOffset = text.length();
      extractedText.partialStartOffset = -1;
      long selection = value.b;
      extractedText.selectionStart = androidx.compose.ui.text.h.e(selection);
      extractedText.selectionEnd = androidx.compose.ui.text.h.d(selection);
      // Flag 1 marks text without a line break as single-line.
      extractedText.flags = !kotlin.text.b.p(value.a.a, '\n') ? 1 : 0;
      return extractedText;
   }

   /**
    * decimals is 0, but max forces one decimal place, so the multiplier is 10 and the float branch
    * always runs. For example, 1.25 gives 1.3 and -1.26 gives -1.3.
    */
   public static final String formatFloatRounded(float value) {
      byte decimals = 0;
      int target = Math.max(1, decimals);
      float multiplier = (float)Math.pow(10.0F, target);
      float scaled = value * multiplier;
      int truncated = (int) Math.floor(scaled);
      // Rounds half up from the floor, so ties move toward positive infinity: -1.25 scales to
      // -12.5, floors to -13 with 0.5 left, becomes -12 and prints -1.2.
      float rounded = (scaled - truncated >= 0.5F ? truncated + 1 : truncated) / multiplier;
      return target > 0 ? String.valueOf(rounded) : String.valueOf((int) rounded);
   }
}
