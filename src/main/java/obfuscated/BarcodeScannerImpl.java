/*
 * Runs barcode detection on input images through a ScanDetector and reports telemetry for each
 * attempt. load records whether the detector is enabled, and that flag later picks the thick or
 * thin client type in the logs. detect times each call, adds the image to a RequestTracker and
 * passes the results, or the failure, to reportMetrics. reportMetrics tallies formats and value
 * types, submits a DetectRunnable on the shared executor, and sends a summary through
 * MetricsLogger at most once per 30 minutes. close shuts the detector, resets the first-scan flag
 * and queues a close event.
 */
package obfuscated;

import android.content.Context;
import android.os.SystemClock;

import com.google.android.gms.internal.mlkit_vision_barcode.zzpi;
import com.google.android.gms.internal.mlkit_vision_barcode.zzpj;
import com.google.android.gms.internal.mlkit_vision_barcode.zzpk;
import com.google.android.gms.internal.mlkit_vision_barcode.zzpv;
import com.google.android.gms.internal.mlkit_vision_barcode.zzpw;
import com.google.mlkit.common.MlKitException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class BarcodeScannerImpl extends DetectorBase {
    public static final MetricsDefaults DEFAULTS = MetricsDefaults.DEFAULT;
    /**
     * Static, so it is shared by every scanner instance; a successful detect clears it and any
     * close sets it back.
     */
    public static boolean isFirstScan = true;
    public final BarcodeScannerOptions options;
    public final com.google.android.gms.internal.mlkit_vision_barcode.s client;
    public final ScanDetector detector;
    public final MetricsLogger metricsLogger;
    public final RequestTracker pendingRequests;
    /**
     * Set by load from detector.isEnabled(). When true, close logs the thick client type and
     * reportMetrics uses client code 24302.
     */
    public boolean isDuplicate;

    public BarcodeScannerImpl(MlKitContext context, BarcodeScannerOptions options, ScanDetector detector, com.google.android.gms.internal.mlkit_vision_barcode.s client) {
        super();
        this.pendingRequests = new RequestTracker();
        if (context == null) {
            throw new NullPointerException("MlKitContext can not be null");
        } else if (options == null) {
            throw new NullPointerException("BarcodeScannerOptions can not be null");
        } else {
            this.options = options;
            this.detector = detector;
            this.client = client;
            Context appContext = context.getContext();
            this.metricsLogger = new MetricsLogger(appContext);
        }
    }

    @Override
    public final synchronized void load() throws MlKitException {
        this.isDuplicate = this.detector.isEnabled();
    }

    @Override
    public final synchronized void close() {
        // Resetting the shared flag makes the next detect on any instance count as a first scan
        // again.
        this.detector.close();
        isFirstScan = true;
        com.google.android.gms.internal.mlkit_vision_barcode.s clientLogger = this.client;
        ClientInfoBuilder clientInfoBuilder = new ClientInfoBuilder();
        clientInfoBuilder.type = this.isDuplicate ? zzpi.TYPE_THICK : zzpi.TYPE_THIN;
        ClientInfo clientInfo = new ClientInfo();
        clientInfo.modelType = BarcodeMappings.toApiOptions(this.options);
        clientInfoBuilder.details = new ClientDetails(clientInfo);
        LogEncoder logEncoder = new LogEncoder(clientInfoBuilder, 0);
        zzpk eventName = zzpk.ON_DEVICE_BARCODE_CLOSE;
        String clientTag = clientLogger.c();
        // The close event is handed to the shared executor, so close returns without waiting for
        // logging.
        com.google.mlkit.common.sdkinternal.a.c().execute(new LogEventTask(clientLogger, logEncoder, eventName, clientTag));
    }

    @Override
    public final Object detect(InputImage inputImage) throws MlKitException {
        ArrayList results;
        // Detection runs under the instance lock, so calls on one scanner are serialized with load
        // and close.
        synchronized(this) {
            long startMs = SystemClock.elapsedRealtime();
            this.pendingRequests.add(inputImage);

            try {
                results = this.detector.detect(inputImage);
                this.reportMetrics(zzpj.NO_ERROR, startMs, inputImage, results);
                // Cleared only after a successful detection, so failures before the first success
                // still report isFirstScan as true.
                isFirstScan = false;
            } catch (MlKitException exception) {
                // Error code 14 is reported as MODEL_NOT_DOWNLOADED and every other failure as
                // UNKNOWN_ERROR, with null results. The exception is rethrown after reporting.
                this.reportMetrics(exception.a() == 14 ? zzpj.MODEL_NOT_DOWNLOADED : zzpj.UNKNOWN_ERROR, startMs, inputImage, null);
                throw exception;
            }
        }

        return results;
    }

    public final void reportMetrics(zzpj eventType, long startMs, InputImage inputImage, List results) {
        com.google.android.gms.internal.mlkit_vision_barcode.r barcodeFormats = new com.google.android.gms.internal.mlkit_vision_barcode.r();
        com.google.android.gms.internal.mlkit_vision_barcode.r barcodeTypes = new com.google.android.gms.internal.mlkit_vision_barcode.r();
        // results is null on the failure path, so both tallies stay empty in that case.
        if (results != null) {
            List resultList = (List)results;
            Iterator keyIterator = resultList.iterator();

            while(keyIterator.hasNext()) {
                BarcodeResult barcode = (BarcodeResult)keyIterator.next();
                int key = barcode.barcode.getFormat();
                // Format codes above 4096 or equal to 0 become -1 before the lookup; for example,
                // 8192 and 0 both become -1. Any key missing from FORMAT_MAP counts as
                // FORMAT_UNKNOWN.
                if (key > 4096) {
                    key = -1;
                } else if (key == 0) {
                    key = -1;
                }

                zzpv format = (zzpv)BarcodeMappings.FORMAT_MAP.get(key);
                if (format == null) {
                    format = zzpv.FORMAT_UNKNOWN;
                }

                barcodeFormats.a(format);
                key = barcode.barcode.getValueType();
                // Value types are looked up without range clamping, falling back to TYPE_UNKNOWN
                // for missing keys.
                zzpw valueType = (zzpw)BarcodeMappings.TYPE_MAP.get(key);
                if (valueType == null) {
                    valueType = zzpw.TYPE_UNKNOWN;
                }

                barcodeTypes.a(valueType);
            }
        }

        // The elapsed time covers detection plus the tallying above; for example, a start at 1000
        // ms and now at 1045 ms gives 45.
        long startLatency = SystemClock.elapsedRealtime() - startMs;
        DetectionCallback detectionCallback = new DetectionCallback(this, startLatency, eventType, barcodeFormats, barcodeTypes, inputImage);
        this.client.b(detectionCallback, zzpk.ON_DEVICE_BARCODE_DETECT);
        DetectionEvent barcodeDetectionEvent = new DetectionEvent();
        barcodeDetectionEvent.eventType = eventType;
        barcodeDetectionEvent.isFirstScan = isFirstScan;
        barcodeDetectionEvent.options = BarcodeMappings.toApiOptions(this.options);
        barcodeDetectionEvent.formats = barcodeFormats.c();
        barcodeDetectionEvent.types = barcodeTypes.c();
        PendingRequest requestForDetector = new PendingRequest(barcodeDetectionEvent);
        StreamFileEncoder latencyCallback = new StreamFileEncoder(3, this);
        com.google.android.gms.internal.mlkit_vision_barcode.s clientLogger = this.client;
        com.google.mlkit.common.sdkinternal.a.c().execute(new DetectRunnable(clientLogger, requestForDetector, startLatency, latencyCallback));
        long startTime = System.currentTimeMillis();
        boolean isThickClient = this.isDuplicate;
        // Converts the monotonic start to wall-clock time by subtracting the latency from now; for
        // example, now T ms minus 45 gives T−45.
        long startMsSinceEpoch = startTime - startLatency;
        MetricsLogger logger = this.metricsLogger;
        // The thin client uses 24301 and the thick client uses 24302.
        int clientType = 24301;
        if (true == isThickClient) {
            clientType = 24302;
        }

        int errorValue = eventType.a();
        // Locking the logger makes the check of lastReportTime and the send a single step for all
        // threads that use this logger.
        synchronized(logger) {
            long nowMs = SystemClock.elapsedRealtime();
            // Reports at most once every 30 minutes.
            if (logger.lastReportTime.get() == -1L || nowMs - logger.lastReportTime.get() > TimeUnit.MINUTES.toMillis(30L)) {
                LogEvent detectionEvent = new LogEvent(clientType, errorValue, 0, startMsSinceEpoch, startTime, null, null, 0, -1);
                LogRequest request = new LogRequest(Arrays.asList(detectionEvent), 0);
                logger.transport.log(request).addListener(new LogCallback(logger, nowMs));
            }
        }
    }
}
