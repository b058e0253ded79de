/*
 * Feeds hand-built Project models to Content.build and checks the resulting Document. The tests
 * check the prolog declaration, the project root's attributes, import elements, and how each kind
 * of template task becomes an element. attrs renders an item as its name followed by name="value"
 * pairs for comparison.
 */
package garroRio;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.junit.jupiter.api.Test;

class ContentTest {

	private static Literal literal(String value) {
		Literal literal = new Literal();
		literal.value = value;
		return literal;
	}

	private static Element element(String name, Attribute[] attributes, Element[] children) {
		Element element = new Element();
		element.name = name;
		element.attributes = attributes;
		element.children = children;
		return element;
	}

	private static Attribute attribute(String name, Part value) {
		Attribute attribute = new Attribute();
		attribute.name = name;
		attribute.value = value;
		return attribute;
	}

	/** name="value" for each attribute, in order */
	private static String attrs(Item item) {
		return new String(item.name) + attrs(item.attrs);
	}

	private static String attrs(Attr[] attrs) {
		StringBuilder text = new StringBuilder();
		if (attrs != null)
			for (Attr attr : attrs)
				text.append(' ').append(attr.name).append("=\"").append(attr.value.value).append('"');
		return text.toString();
	}

	@Test
	void buildsDocumentOfProject() {
		Template init = new Template();
		init.name = "init";
		Text text = new Text();
		// Built nodes use -1 for both offsets, since they were never read from a text.
		text.node = new CharDataNode(-1, -1, "hello".toCharArray());
		Macro macro = new Macro();
		macro.dir = literal("src");
		init.tasks = new Task[] { text, macro };

		Template build = new Template();
		build.name = "build";
		build.description = "compiles";
		// init is listed twice to show that duplicates survive into depends.
		build.dependencies = new Template[] { init, init };
		Call call = new Call();
		call.id = literal("cp");
		Macro jars = new Macro();
		jars.file = literal("a.jar");
		// A Call mixes a Macro inclusion with a plain element.
		call.inclusions = new Inclusion[] { jars, element("pathelement", null, null) };
		build.tasks = new Task[] {
				element("javac", new Attribute[] { attribute("srcdir", literal("src")) },
						new Element[] { element("classpath", null, new Element[0]) }),
				call };

		Project project = new Project();
		project.name = "demo";
		project.defaultTarget = build;
		project.imports = new File[] { new File("common.xml") };
		project.templates = new Template[] { init, build };

		Document document = new Content().build(project);
		// build always adds a declaration with version 1.0 and UTF-8.
		assertEquals(" version=\"1.0\" encoding=\"UTF-8\"", attrs(document.prolog.declaration.attrs));
		ElementNode root = (ElementNode) document.root;
		// default holds the name of defaultTarget.
		assertEquals("project name=\"demo\" default=\"build\"", attrs(root));
		Node[] children = root.children;
		// Each import becomes an import element with an absolute path, ahead of the targets.
		assertEquals("import file=\"" + new File("common.xml").getAbsolutePath() + "\"", attrs((Item) children[0]));

		ElementNode first = (ElementNode) children[1];
		assertEquals("target name=\"init\"", attrs(first));
		// A Text task places its node as is, the same instance.
		assertSame(text.node, first.children[0]);
		// A Macro with dir becomes an empty fileset element carrying that dir.
		assertEquals("fileset dir=\"src\"", attrs((EmptyElementNode) first.children[1]));

		ElementNode second = (ElementNode) children[2];
		// description precedes depends, and depends joins names with commas, keeping duplicates.
		assertEquals("target name=\"build\" description=\"compiles\" depends=\"init,init\"", attrs(second));
		ElementNode javac = (ElementNode) second.children[0];
		assertEquals("javac srcdir=\"src\"", attrs(javac));
		ElementNode classpath = (ElementNode) javac.children[0];
		assertEquals("classpath", attrs(classpath));
		// An empty children array keeps an ElementNode with no children, while null children give
		// an EmptyElementNode, as pathelement shows.
		assertEquals(0, classpath.children.length);
		ElementNode path = (ElementNode) second.children[1];
		// A Call becomes a path element whose id is the call's id.
		assertEquals("path id=\"cp\"", attrs(path));
		assertEquals("fileset file=\"a.jar\"", attrs((Item) path.children[0]));
		assertInstanceOf(EmptyElementNode.class, path.children[1]);
		assertEquals("pathelement", attrs((Item) path.children[1]));
	}

	@Test
	void rendersPlaceholderInsideSequence() {
		Placeholder placeholder = new Placeholder();
		Sequence key = new Sequence();
		key.parts = new Part[] { literal("build."), literal("dir") };
		placeholder.key = key;
		Sequence value = new Sequence();
		value.parts = new Part[] { literal("out/"), placeholder, literal("/classes") };

		Template template = new Template();
		template.name = "t";
		template.tasks = new Task[] { element("mkdir", new Attribute[] { attribute("dir", value) }, null) };
		Project project = new Project();
		project.imports = new File[0];
		project.templates = new Template[] { template };

		// With no imports, the template's target is the root's first child.
		ElementNode target = (ElementNode) ((ElementNode) new Content().build(project).root).children[0];
		// The parts are concatenated in order, and the placeholder renders its key inside ${ }:
		// "out/" + "${build.dir}" + "/classes".
		assertEquals("mkdir dir=\"out/${build.dir}/classes\"", attrs((Item) target.children[0]));
	}
}
