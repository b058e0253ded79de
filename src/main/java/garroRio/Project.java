/*
 * Project model holding plain public fields, with nothing checked or derived; it is passed to
 * ModelVisitor.writeDocument.
 */
package garroRio;

import java.io.File;

/**
 * A project model: the files it imports and its templates; defaultTarget is the template run when
 * none is named.
 */
public class Project {

	public String name;
	public String description;
	public Template defaultTarget;
	public File[] imports;
	public Template[] templates;
	public Include include;
}
