/*
 * Walks Ant task trees to gather each distinct pipe once into a growable array, calling the
 * subclass hook onPushed just before a new pipe is stored. visitRoot allocates the array, resets
 * top to -1 and creates the visited table, so it must run before any visit that pushes pipes or
 * checks targets. Temp pipes, references with a first end and final-task pipes are pushed. Moves,
 * pipe attributes, custom elements and target dependencies are descended into. Attributes, custom
 * tasks and plain elements throw, and the other kinds do nothing.
 */
package garroRio;

import java.util.Hashtable;

public abstract class PipeCollectingVisitor implements AntVisitor {

	private Pipe[] stack;
	/**
	 * Index of the last stored pipe, so top + 1 pipes are held and -1 means none.
	 */
	protected int top ;
	private Hashtable visited;
	
	protected void pushIfAbsent(Pipe pipe) {
		// Identity check from the newest entry down; a pipe already held is skipped without
		// calling onPushed.
		for(int i=top+1;--i>=0;)
			if(stack[i]==pipe)
				return;
		
		onPushed(pipe);
				
		try {
			stack[++top] = pipe;
		} catch (final ArrayIndexOutOfBoundsException e) {
			// Reached when ++top has already reached the array length. The array doubles, e.g.
			// from 10 to 20 slots, the old entries are copied over and the pipe goes into slot
			// top.
			System.arraycopy(stack, 0, stack = new Pipe[top << 1], 0, top);
			stack[top] = pipe;
		}
	}
	
	@Override
	public void visitRoot(final AntRoot startNode) {
		stack = new Pipe[10];
		top = -1;
		visited = new Hashtable();
	}
	
	

	@Override
	public final void visitTempPipe(final TempPipe pipe) {
		pushIfAbsent(pipe);
	}

	@Override
	public final void visitPipeRef(final PipeRef ref) {
		
		// Only a reference with a first end set is collected; an unresolved one adds nothing.
		if(ref.first!=null)
			pushIfAbsent(ref);
	}

	@Override
	public final void visitCreatePipe(final CreatePipeTask task) {
	}

	@Override
	public final void visitDestroyPipe(final DestroyPipeTask task) {
	}

	@Override
	public final void visitFinalTask(final FinalTask task) {
		pushIfAbsent(task.pipe);
	}

	@Override
	public final void visitAttribute(final AntAttribute attribute) {
		throw new RuntimeException();
	}
	
	@Override
	public final void visitText(final AntText text) {}
	
	@Override
	public final void visitChildren(final AntChildren children) {}
	
	@Override
	public final void visitCustomTask(final CustomTask task) {
		throw new RuntimeException();
	}
	
	@Override
	public final void visitElement(final AntElement element) {
		throw new RuntimeException();
	}
	
	@Override
	public final void visitMove(final MoveTask move) {
		move.source.accept(this);
		move.target.accept(this);
	}
	
	@Override
	public final void visitFileset(final Fileset fileset) {}
	
	@Override
	public final void visitLiteral(final AntLiteral literal) {}
	
	@Override
	public final void visitIncludeExclude(final IncludeExclude pattern) {}
	
	@Override
	public final void visitPropertyRef(final PropertyRef ref) {}
	
	@Override
	public final void visitPathDeclaration(final PathDeclaration declaration) {}
	
	@Override
	public final void visitPropertyDeclaration(final PropertyDeclaration declaration) {}

	protected abstract void onPushed(Pipe toPush);

	@Override
	public final void visitCustomElement(final CustomElement element) {
		if (element.attributes != null)
			AttributeTraversal.traverseAttributes(element.attributes, this);
		if (element.children != null)
			ChildTraversal.traverseChildren(element.children, this);
	}

	@Override
	public final void visitCustomAttribute(final CustomAttribute attribute) {
	}

	@Override
	public final void visitPipeAttribute(final PipeAttribute attribute) {
		attribute.pipe.accept(this);
	}
	
	/**
	 * Looks the target up, as its own key, in the table that markVisited fills.
	 */
	public final boolean isVisited(Target target) {
		if(visited.get(target)!=null)
			return true;
		return false;
	}
	
	public final void markVisited(XTarget target) {
		visited.put(target, target);
	}

	@Override
	public void visitTarget(final Target target) {
		final Target[] deps;
		if((deps = target.depends)!=null) {
			// Dependencies are visited from last to first.
			for(int i=deps.length;--i>=0;)
				deps[i].accept(this);
		}
	}

	@Override
	public final void visitCustomAntTask(final CustomAntTask task) {
	}

	@Override
	public final void visitCharDataElement(final CharDataElement element) {
	}

}
