/*
 * Base modifier node that stores the layout coordinator it is attached to, answers local requests
 * through Strings.currentValue, and ignores remeasure callbacks.
 */
package obfuscated

import androidx.compose.ui.Modifier
import androidx.compose.ui.node.NodeCoordinator

public abstract class CoordinatedModifierNode : Modifier.Node(),
    Coordinated,
    CoordinatorAware,
    EmptyMarkerInterface {

  @JvmField
  public var coordinator: Coordinator? = null

  @JvmField
  public val delegate: NodeDelegate = NodeDelegate(this)


  final override fun attachCoordinator(coordinator: NodeCoordinator) {
    this.coordinator = coordinator
  }


  /**
   * Null before attachCoordinator runs, and also null while the stored coordinator reports itself
   * as detached.
   */
  public val attachedCoordinator: Coordinator?
    get() = this.coordinator?.takeIf { it.isAttached }

  final override fun onRemeasured(size: Long) {
    // no-op
  }

  /**
   * Every request is delegated with this node as the owner.
   */
  final override fun modifyRequest(request: LocalRequest): Any? {
    return Strings.currentValue(this, request)
  }

  override fun getNodeHandle(): NodeHandle {
    return NoOpNodeHandle.instance
  }

}
