/*
 * Exercises two AntVisitor implementations on hand-built Ant models. AntToStringVisitor is checked
 * for its exact rendering of a target with dependencies and pipe tasks. A PipeCollectingVisitor
 * subclass is checked for pushing each distinct pipe once, in order of first sight, across targets
 * and custom elements.
 */
package garroRio;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class AntVisitorTest {

	private static AntLiteral literal(String text) {
		AntLiteral literal = new AntLiteral();
		literal.text = text;
		return literal;
	}

	private static TempPipe tempPipe() {
		TempPipe pipe = new TempPipe();
		pipe.first = literal("in");
		pipe.second = literal("out");
		pipe.property = new PropertyRef();
		pipe.property.name = literal("tmp");
		return pipe;
	}

	private static PipeRef refTo(Pipe pipe) {
		PipeRef ref = new PipeRef();
		ref.pipe = pipe;
		return ref;
	}

	/**
	 * Builds an XTarget whose body holds the given tasks in order.
	 */
	private static XTarget target(String name, Target[] depends, TaskNode... tasks) {
		XTarget target = new XTarget();
		target.name = name;
		target.depends = depends;
		target.body = new TaskSequence();
		target.body.tasks = tasks;
		return target;
	}

	@Test
	void rendersTargetAsText() {
		TempPipe pipe = tempPipe();
		CreatePipeTask create = new CreatePipeTask();
		create.pipe = pipe;
		MoveTask move = new MoveTask();
		move.source = literal("hello");
		move.target = refTo(pipe);
		DestroyPipeTask destroy = new DestroyPipeTask();
		destroy.pipe = refTo(pipe);
		// Dependencies are given as init, then compile.
		XTarget build = target("build", new Target[] { target("init", null), target("compile", null) },
				create, move, destroy);

		AntToStringVisitor visitor = new AntToStringVisitor();
		build.accept(visitor);
		// The depends list prints as (compile, init). The first task follows the header with no
		// separator, blocks use " { " and " }", tasks are joined by "; ", and a PipeRef prints
		// PIPE_REF followed by its pipe's text.
		assertEquals("XTARGET [build] depends = (compile, init)"
				+ "CREATE_PIPE { PIPE_TEMP[in]/out { property=tmp } }; "
				+ "MOVE { hello -> PIPE_REFPIPE_TEMP[in]/out { property=tmp } }; "
				+ "DESTROY_PIPE { PIPE_REFPIPE_TEMP[in]/out { property=tmp } }", visitor.out.toString());
	}

	@Test
	void collectsEachPipeOnce() {
		TempPipe temp = tempPipe();
		// named refers to temp but carries its own first and second.
		PipeRef named = refTo(temp);
		named.first = literal("a");
		named.second = literal("b");
		FinalTask last = new FinalTask();
		last.pipe = temp;
		MoveTask move = new MoveTask();
		move.source = refTo(temp);
		move.target = named;
		PipeAttribute attribute = new PipeAttribute();
		attribute.pipe = named;
		CustomElement inner = new CustomElement();
		// third refers to named and adds its own first.
		PipeRef third = refTo(named);
		third.first = literal("c");
		PipeAttribute innerAttribute = new PipeAttribute();
		innerAttribute.pipe = third;
		inner.attributes = new AntContent[] { new CustomAttribute(), innerAttribute };
		CustomElement outer = new CustomElement();
		outer.attributes = new AntContent[] { attribute };
		outer.children = new AntContent[] { inner, literal("x") };
		XTarget dependency = target("init", null, last);

		List<Pipe> pushed = new ArrayList<>();
		// onPushed records each pipe as the collector pushes it.
		PipeCollectingVisitor collector = new PipeCollectingVisitor() {
			@Override
			protected void onPushed(Pipe pipe) {
				pushed.add(pipe);
			}

			@Override
			public void visitTaskSequence(TaskSequence sequence) {
				for (TaskNode task : sequence.tasks)
					task.accept(this);
			}

			@Override
			public void visitXTarget(XTarget target) {
				// The dependency is listed twice, so the visited check makes the second listing a
				// no-op.
				if (isVisited(target))
					return;
				markVisited(target);
				visitTarget(target);
				target.body.accept(this);
			}
		};
		// Starts from an empty root before visiting the targets and elements.
		collector.visitRoot(new AntRoot());
		Target build = target("build", new Target[] { dependency, dependency }, move);
		build.accept(collector);
		outer.accept(collector);

		// Plain refs to an already seen pipe push nothing. named and third, each carrying its own
		// parts, are pushed as pipes of their own after temp.
		assertEquals(List.of(temp, named, third), pushed);
	}
}
