package obfuscated

import de.talvovio.meincongstar.core.ui.components.DashboardComponent

/** Orders dashboard components top to bottom by their [DashboardComponent.order]. */
class ComponentOrderComparator : Comparator<DashboardComponent> {
    override fun compare(a: DashboardComponent, b: DashboardComponent): Int = a.order.compareTo(b.order)
}
