/*
 * Renders a tree of Ant tasks and pipes as text in the inherited out buffer. Each visit appends
 * its node's keyword and then sends the visitor into child nodes through accept, so the output
 * follows the tree depth-first. Blocks and separators come from the base class helpers openBlock,
 * closeBlock, closePropertyBlock and separator. Several node kinds write a fixed string naming the
 * visit method instead of their contents, and text and root nodes add nothing.
 */
package garroRio;

public final class AntToStringVisitor extends StringGeneratorBase implements AntVisitor {

	@Override
	public final void visitCreatePipe(CreatePipeTask task) {
		out.append("CREATE_PIPE");
		openBlock();
		task.pipe.accept(this);
		closeBlock();		
	}

	@Override
	public final void visitDestroyPipe(DestroyPipeTask task) {
		out.append("DESTROY_PIPE");
		openBlock();
		task.pipe.accept(this);
		closeBlock();
	}

	@Override
	public final void visitFinalTask(FinalTask task) {
		out.append("XAntToStringGenerator.visitFinalTask()");
	}

	/**
	 * Writes a pipe's two ends as "[first]/second": the closing bracket comes before the slash, so
	 * the second end is left unbracketed.
	 */
	private void appendPipeEnds(Pipe pipe) {
		out.append('[');
		pipe.first.accept(this);
		out.append(']').append('/');
		pipe.second.accept(this);
	}

	@Override
	public final void visitTempPipe(TempPipe tempPipe) {
		out.append("PIPE_TEMP");
		appendPipeEnds(tempPipe);
		openBlock();
		out.append("property=");
		tempPipe.property.name.accept(this);
		closePropertyBlock();
	}

	@Override
	public final void visitTaskSequence(TaskSequence sequence) {
		TaskNode[] contents;
		// contents caches the task array and length is cached with it. A separator goes only
		// between neighbouring tasks, so three tasks give task, separator, task, separator, task,
		// and an empty sequence writes nothing.
		for (int i = 0, length = (contents = sequence.tasks).length; i < length; i++) {
			
			contents[i].accept(this);
			
			if(i<length-1)
				separator();
		}
	}

	@Override
	public final void visitXTarget(XTarget target) {
		out.append("XTARGET [").append(target.name).append(']');
		if(target.depends!=null) {
			out.append(" depends = (");
			// Dependencies are written from last to first, so depends {a, b, c} gives " depends =
			// (c, b, a)". A null array skips the whole clause, while an empty one gives " depends
			// = ()".
			for(int i=target.depends.length;--i>=0;) {
				out.append(target.depends[i].name);
				if(i>0)
					out.append(", ");
			}
			out.append(")");
		}
		// The body is rendered by calling visitTaskSequence directly rather than through accept,
		// straight after the header and with no block around it.
		visitTaskSequence(target.body);
	}

	@Override
	public final void visitAttribute(AntAttribute attribute) {
		out.append("XAntToStringGenerator.visitAttribute()");
	}

	@Override
	public final void visitText(AntText text) {}

	@Override
	public final void visitChildren(AntChildren children) {
		AntContent[] content = children.items;
		for (int i = 0, length = content.length; i < length; i++)
			content[i].accept(this);
	}

	@Override
	public final void visitCustomTask(CustomTask task) {
		out.append("XAntToStringGenerator.visitCustomTask()");
	}

	@Override
	public final void visitElement(AntElement element) {
		out.append("XAntToStringGenerator.visitElement()");
	}

	@Override
	public final void visitFileset(Fileset fileset) {
		out.append("XAntToStringGenerator.visitFileset()");
	}

	@Override
	public final void visitLiteral(AntLiteral literal) {
		out.append(literal.text);
	}

	@Override
	public final void visitIncludeExclude(IncludeExclude pattern) {
		out.append("XAntToStringGenerator.visitIncludeExclude()");
	}

	@Override
	public final void visitPropertyRef(PropertyRef ref) {
		out.append("${");
		ref.name.accept(this);
		out.append("}");		
	}

	@Override
	public final void visitPathDeclaration(PathDeclaration declaration) {
		out.append("XAntToStringGenerator.visitPathDeclaration()");		
	}

	@Override
	public final void visitRoot(AntRoot root) {
	}

	@Override
	public final void visitPropertyDeclaration(PropertyDeclaration declaration) {
		out.append("XAntToStringGenerator.visitPropertyDeclaration()");
	}

	@Override
	public final void visitTarget(Target target) {
		out.append("XAntToStringGenerator.visitTarget()");
	}

	@Override
	public final void visitPipeRef(PipeRef ref) {
		out.append("PIPE_REF");
		// A reference whose first end is null is resolved, and the resolved pipe is rendered after
		// the PIPE_REF prefix through its own visit method; otherwise the reference's own ends are
		// written.
		if(ref.first==null)
			ref.resolve().accept(this);
		else
			appendPipeEnds(ref);
	}

	@Override
	public final void visitMove(MoveTask move) {
		out.append("MOVE");
		openBlock();
		move.source.accept(this);
		out.append(" -> ");
		move.target.accept(this);
		closeBlock();
	}
	
	@Override
	public final void visitCustomElement(CustomElement element) {
		out.append("TODO XAntToStringGenerator.visitCustomElement()");
	}

	@Override
	public final void visitCustomAttribute(CustomAttribute attribute) {
		out.append("TODO XAntToStringGenerator.visitCustomAttribute()");
	}

	@Override
	public final void visitPipeAttribute(PipeAttribute attribute) {
		out.append("TODO XAntToStringGenerator.visitPipeAttribute()");
	}

	@Override
	public final void visitCustomAntTask(CustomAntTask task) {
		out.append("TODO XAntToStringGenerator.visitCustomAntTask()");
	}

	@Override
	public final void visitCharDataElement(CharDataElement element) {
		out.append("TODO XAntToStringGenerator.visitCharDataElement()");
	}
}
