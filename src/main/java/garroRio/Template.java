/*
 * One project target: name, description, optional if and unless scripts, dependency templates and
 * ordered tasks, dispatched through visitTemplate.
 */
package garroRio;

/**
 * A target of a project: the templates it depends on and its tasks, run in order.
 */
public class Template {

	public String name;
	public String description;
	public Script ifCondition;
	public Script unlessCondition;
	public Template[] dependencies;
	public Task[] tasks;

	public void accept(ModelVisitor visitor) {
		visitor.visitTemplate(this);
	}
}
