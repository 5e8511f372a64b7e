/*
 * Builds and logs an input-image-construction metrics event. On run, it stamps the event type onto
 * the shared event holder and picks the model hash, or NA. It then fills a MetricsEvent from the
 * logger's client fields plus the device locale tags. The locale tags are computed once, under a
 * lock on the logger class, and kept in that class's static field for later runs. The finished
 * metrics are attached to the holder, and the holder is passed to logger.c.
 */
package obfuscated;

import android.content.res.Resources;

import com.google.android.gms.internal.mlkit_vision_common.zziv;
import com.google.android.gms.internal.mlkit_vision_common.zzp;

import java.util.Locale;

public final class ImageConstructionTask implements Runnable {

   public final com.google.android.gms.internal.mlkit_vision_common.a logger;

   public final EventContainer eventBuilder;

   public final zziv eventType;

   public final String eventName;

   public ImageConstructionTask( com.google.android.gms.internal.mlkit_vision_common.a logger, EventHolder eventBuilder, String eventName ) {
      this.logger = logger;
      this.eventBuilder = eventBuilder;
      // The type is fixed at construction, so every task of this class reports the same event
      // kind.
      eventType = zziv.INPUT_IMAGE_CONSTRUCTION;
      this.eventName = eventName;
   }

   @Override public final void run() {
      final com.google.android.gms.internal.mlkit_vision_common.a logger = ImageConstructionTask.this.logger;

      EventContainer eventBuilder = ImageConstructionTask.this.eventBuilder;
      zziv eventType = ImageConstructionTask.this.eventType;
      String eventName = ImageConstructionTask.this.eventName;

      String digest;

      // getClass here serves only as a null check on the logger, throwing before anything is
      // written to the holder.
      logger.getClass();
      ((EventHolder) eventBuilder).details.type = eventType;

      ModelInfo modelInfo = ((EventHolder) eventBuilder).details.modelInfo;

      if (modelInfo != null) {
         int initValue = VisionCommonInit.VALUE;
         // A null or empty hash is reported as NA, so this field is never empty.
         digest = (modelInfo.hash == null || modelInfo.hash.isEmpty()) ? "NA" : modelInfo.hash;
      }
      else {
         digest = "NA";
      }

      final MetricsEvent metricsEvent = new MetricsEvent();
      metricsEvent.clientName = logger.a_4;
      metricsEvent.clientVersion = logger.b;

      // The language tags are computed once and cached on the logger class.
      zzp tags;

      // The lock makes concurrent first runs build and store a single tag list; later runs only
      // read the cached one.
      synchronized (com.google.android.gms.internal.mlkit_vision_common.a.class) {
         tags = com.google.android.gms.internal.mlkit_vision_common.a.j;

         if (tags == null) {
            final LocaleSet localeSet = LocaleReader.fromConfiguration(Resources.getSystem().getConfiguration());

            TagListBuilder tagBuilder = new TagListBuilder();

            // Each locale becomes its BCP 47 language tag, in the configured order; for example,
            // English in the United States gives en-US.
            for (int i = 0; i < localeSet.locales.size(); ++i) {
               final Locale entry = localeSet.locales.get(i);
               Encoding encoding = Encodings.DEFAULT;

               final String languageTag = entry.toLanguageTag();

               tagBuilder.add(languageTag);
            }

            // The builder is marked done before its elements are wrapped into the list that gets
            // cached.
            tagBuilder.built = true;
            tags = zzp.F(tagBuilder.size, tagBuilder.elements);

            com.google.android.gms.internal.mlkit_vision_common.a.j = tags;
         }
      }

      metricsEvent.languages = tags;
      metricsEvent.enabled = true;
      metricsEvent.modelHash = digest;
      metricsEvent.eventName = eventName;
      metricsEvent.version = logger.f.n() ? (String) logger.f.j() : logger.d.a();
      metricsEvent.sdkCode = 10;
      metricsEvent.options = logger.h;

      ((EventHolder) eventBuilder).metrics = metricsEvent;
      // The whole holder is handed over, now carrying both the typed details and the metrics.
      logger.c.a(eventBuilder);
   }
}
