/*
 * Summarizes the latency values stored in host.j under key. For each model type, it sorts a copy
 * of the values and fills a PercentileSummary. It then wraps that summary, the value count and the
 * model type into an event whose type follows the logger config, and passes an UploadTask to
 * execute. After all model types are done, the entry for key is removed, so a later run for the
 * same key finds nothing and returns.
 */
package obfuscated;

import com.google.android.gms.internal.mlkit_vision_text_common.zzmu;
import com.google.android.gms.internal.mlkit_vision_text_common.zzmw;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class LatencyPercentileTask implements Runnable {

  public final com.google.android.gms.internal.mlkit_vision_text_common.r host;
  public final zzmw key;
  public final MetricsProvider metrics;

  public LatencyPercentileTask(com.google.android.gms.internal.mlkit_vision_text_common.r host, zzmw key, MetricsProvider metrics) {
    this.host = host;
    this.key = key;
    this.metrics = metrics;
  }

  @Override
  public final void run() {
    MetricsBucket histogram = (MetricsBucket) host.j.get(key);
    // Absent when nothing was recorded for key or an earlier run already removed it.
    if (histogram == null) {
      return;
    }
    for (Object modelType : histogram.keys()) {
      // The copy keeps the bucket's own collection in its order. Every value must be a Long, or
      // the cast below throws ClassCastException.
      ArrayList latencyList = new ArrayList(histogram.valuesFor(modelType));
      Collections.sort(latencyList);
      final PercentileSummary percentileSummary = new PercentileSummary();
      long total = 0;
      Iterator iterator = latencyList.iterator();
      while (iterator.hasNext()) {
        total += (Long) iterator.next();
      }
      // Integer division: values 10, 20 and 40 give 70 / 3 = 23. Each list needs at least one
      // value, or this throws ArithmeticException. The mask clears the sign bit, so a negative
      // result becomes a large positive one.
      percentileSummary.mean = Long.valueOf(total / latencyList.size()) & 0x7fffffffffffffffl;
      // The five fields take r.a on the sorted list at 100, 75, 50, 25 and 0.
      percentileSummary.max = Long.valueOf(com.google.android.gms.internal.mlkit_vision_text_common.r.a(latencyList, 100.0)) & 0x7fffffffffffffffl;
      percentileSummary.p75 = Long.valueOf(com.google.android.gms.internal.mlkit_vision_text_common.r.a(latencyList, 75.0)) & 0x7fffffffffffffffl;
      percentileSummary.p50 = Long.valueOf(com.google.android.gms.internal.mlkit_vision_text_common.r.a(latencyList, 50.0)) & 0x7fffffffffffffffl;
      percentileSummary.p25 = Long.valueOf(com.google.android.gms.internal.mlkit_vision_text_common.r.a(latencyList, 25.0)) & 0x7fffffffffffffffl;
      percentileSummary.min = Long.valueOf(com.google.android.gms.internal.mlkit_vision_text_common.r.a(latencyList, 0.0)) & 0x7fffffffffffffffl;
      SummaryWrapper summaryWrapper = new SummaryWrapper(percentileSummary);
      int imageCount = latencyList.size();
      MetricsLogger metricsLogger = (MetricsLogger) this.metrics.value;
      EventBuilder eventBuilder = new EventBuilder();
      // The type is thick when the logger config's isThick() is true and thin otherwise.
      eventBuilder.type = metricsLogger.config.isThick() ? zzmu.TYPE_THICK : zzmu.TYPE_THIN;
      DetailsBuilder detailsBuilder = new DetailsBuilder();
      detailsBuilder.count = Integer.valueOf(imageCount).intValue() & 0x7fffffff;
      detailsBuilder.model = (ModelType) modelType;
      detailsBuilder.summary = summaryWrapper;
      eventBuilder.details = new DetailsWrapper(detailsBuilder);
      EventPayload eventPayload = new EventPayload(eventBuilder, 0);
      // Read once per model type; the value goes into UploadTask together with the payload and
      // key.
      String installationGuid = host.c();
      com.google.mlkit.common.sdkinternal.a.c().execute(
          new UploadTask(host, eventPayload, this.key, installationGuid));
    }
    // Removed only after every model type has been queued.
    host.j.remove(key);
  }
}
