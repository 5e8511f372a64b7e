/*
 * Registry entry for one in-flight call: its key, the call, and the observers that will receive
 * its single result.
 */
package retrofit2.adapter.rxjava;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

import retrofit2.Call;

import rx.Observer;

@Data
public class RunningCall {
  private final RequestKey requestKey;
  private final Call call;
  /**
   * Mutated only under RunningCallManager's lock while the entry is registered.
   */
  private List<Observer<?>> observers;

  public RunningCall(RequestKey requestKey, Call call) {
    observers = new ArrayList<>();
    this.requestKey = requestKey;
    this.call = call;
  }
}
