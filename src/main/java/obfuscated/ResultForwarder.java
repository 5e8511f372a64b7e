/*
 * Passes each operation result to its sink, replacing a null result with a new result built from
 * code -3.
 */
package obfuscated;

public final class ResultForwarder implements Callback {
    public final ResultSink sink;

    public ResultForwarder(ResultSink sink) {
        this.sink = sink;
    }

    @Override
    public final void onResult(Object obj) {
        OperationResults.Result result = (OperationResults.Result) obj;
        if (result == null) {
            result = new OperationResults.Result(-3);
        }
        this.sink.accept(result);
    }
}
