/*
 * Links an entry to its owning description and its source node; ErrorBuilder copies its report
 * span from that node.
 */
package garroRio;

/**
 * Where an entry of a SystemDescription was read: the node of its element, whose span its reports
 * point at.
 */
public final class ElementContext {

	public SystemDescription system;
	public RootNode node;

	public ElementContext(SystemDescription system, RootNode node) {
		this.system = system;
		this.node = node;
	}
}
