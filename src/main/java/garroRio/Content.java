package garroRio;

import java.io.File;
import java.util.ArrayList;

import static garroRio.AttributeNames.*;

public class Content implements ModelVisitor, PartVisitor {
    
    // output document
    private Document document;
    
    private ArrayList attributes = new ArrayList();
    private StringBuffer output;
    
    /**
     * Builds the specified project into an XML document 
     * and returns it.
     */
    public final Document build(Project project) {
        
        writeDocument(project);
        
        return document;
    }
    
    //
    // writing / tree manipulation
    //
    
    // the list of children currently attached to the
    // current node
    private ArrayList children;
    
    /**
     * Detaches the list of children currently attached
     * to the current node and returns it.
     */
    protected final ArrayList detachChildren() {
        // The previous list is returned, not cleared, so callers can keep it as the saved parent
        // list and nest detach/collect pairs.
        final ArrayList detached = children;
        this.children = new ArrayList();
        return detached;
    }
    
    /**
     * Returns the list of children currently attached
     * to the current node as an array.
     * The specified ArrayList is set as the list of
     * children attached to the current node.
     */
    protected final Node[] collectChildren(ArrayList list) {
        Node[] collected = new Node[children.size()];
        children.toArray(collected);
        // Restores the list saved by the matching detachChildren, which may be null when it came
        // from the very first detach.
        children = list;
        return collected;
    }
    
    /**
     * Adds a node to the list of children attached
     * to the current node.
     */
    protected final void addChild(Node node) {
        children.add(node);
    }
    
    /**
     * Adds an attribute to the list of attributes
     * currently attached to the current node.
     */
    protected final void addAttribute(Attr attribute) {
        attributes.add(attribute);
    }
    
    /**
     * Returns the list of attributes currently
     * attached to the current node as an array.
     * The list of attributes is cleared.
     */
    protected final Attr[] takeAttributes() {
        Attr[] taken = new Attr[attributes.size()];
        attributes.toArray(taken);
        // Clearing lets the next node start with no attributes while the returned array stays with
        // this node.
        attributes.clear();
        return taken;
    }
    
    //
    // project model visitors
    //
    
    
    /**
     * Adds an Attr for the specified attribute to the
     * attributes of the current node.
     */
    @Override
    public final void visitAttribute(Attribute attribute) {
        addAttribute(NodeFactory.createAttr(attribute.name.toCharArray(), render(attribute.value)));
    }
    
    /**
     * Adds a node for the specified element
     * as a child of the current node.
     */
    @Override
    public final void visitElement(Element element) {
        Element[] elements = element.children;
        
        Attribute[] attributes;
        if((attributes = element.attributes) != null) {
            // Starting at -1 with a pre-increment visits indices 0 to length - 1, and nothing for
            // an empty array.
            for(int a = -1, b = attributes.length; ++a < b;) {
                visitAttribute(attributes[a]);
            }
        }
        
        // Attributes share one list, so this element's attributes must be taken before its
        // children are visited; otherwise the first child would take them too.
        Attr[] attrs = takeAttributes();
        Item tag;
        
        // A null children array gives an empty element, but an empty array still gives an element
        // with zero children.
        if(elements != null) {
            // Saves the parent's child list and starts a fresh one for this element's children;
            // collectChildren below hands them back and restores the parent's list.
            final ArrayList list = detachChildren();
            
            for(int c = -1, d = elements.length; ++c < d;) {
                visitElement(elements[c]);
            }
            
            final Node[] nodes = collectChildren(list);
            ElementNode e;
            (e = NodeFactory.createElement(element.name.toCharArray(), attrs)).children = nodes;
            tag = e;
        } else {
            tag = NodeFactory.createEmptyElement(element.name.toCharArray(), attrs);
        }
        
        addChild(tag);
    }
    
    /**
     * Writes the specified project model into a full document.
     */
    @Override
    public final void writeDocument(Project project) {
        // detach children
        ArrayList list = detachChildren();
        // write imports
        {
            // The imports array must be non-null; an empty one writes no import nodes.
            File[] files = project.imports;
            
            // for each imported file
            for(int a = -1, b = files.length; ++a < b;) {
                File file = files[a];
                
                // add an import node to the current project
                // Each import's attribute is added and taken right away so it cannot mix with the
                // attributes of the project or of a template.
                addAttribute(NodeFactory.createAttr(fileAttr, file.getAbsolutePath()));
                addChild(NodeFactory.createElement(importAttr, takeAttributes()));
            }
        }
        // write the components
        {
            Template[] components = project.templates;
            
            // for each component of the project
            for(int a = -1, b = components.length; ++a < b;) {
            	// add node for the current component
                components[a].accept(this);
            }
        }
        // collect children as project nodes
        Node[] nodes = collectChildren(list);
        // write xml declaration for document
        addAttribute(NodeFactory.createAttr(versionAttr, "1.0"));
        addAttribute(NodeFactory.createAttr(encodingAttr, "UTF-8"));
        
        // The declaration's attributes are taken before the project attributes are added, keeping
        // the two sets apart.
        Attr[] taken = takeAttributes();
        
        Wrapper xml = new Wrapper(-1,-1,new Declaration(-1,-1,taken));
        
        // write project definition
        if(project.name != null) addAttribute(NodeFactory.createAttr(nameAttr, project.name));
        if(project.description != null) addAttribute(NodeFactory.createAttr(descriptionAttr, project.description));
        if(project.defaultTarget != null) addAttribute(NodeFactory.createAttr(defaultAttr, project.defaultTarget.name));
        
        ElementNode projectNode = NodeFactory.createElement(projectAttr, takeAttributes());
        projectNode.children = nodes;
        
        document = new Document(-1,-1,xml,projectNode);
        
        // includes are not supported
        if(project.include != null) {
            // throw null raises a NullPointerException; the document field is already set at this
            // point.
            throw null;
        }
    }
    
    /**
     * Writes the specified template's definition into
     * an XML equivalent.
     * The tasks of the template become the children of the target node.
     * @see #writeTemplate(Template, Node[])
     */
    @Override
    public final void visitTemplate(Template template) {
        // detach children
        ArrayList list = detachChildren();
        // write tasks
        Task[] tasks = template.tasks;
        
        for(int a = -1, b = tasks.length; ++a < b;) {
            // visit task
            tasks[a].accept(this);
        }
        // write template
        writeTemplate(template, collectChildren(list));
    }
    
    /**
     * Writes the equivalent XML the specified template into <code>this</code>.
     * The specified nodes are used as the children of the target node.
     */
    public final void writeTemplate(Template template, Node[] nodes) {
        // write target definition
        addAttribute(NodeFactory.createAttr(nameAttr, template.name));
        if(template.description != null) addAttribute(NodeFactory.createAttr(descriptionAttr, template.description));
        
        // conditions are not supported
        if(template.ifCondition != null) { 
            // Throws NullPointerException after name and description have been added to the
            // attribute list.
            throw null;
        }
        if(template.unlessCondition != null) {
            throw null;
        }
        
        Template[] dependencies = template.dependencies;
        
        if(dependencies != null) {
            final int length = dependencies.length;
            StringBuffer sb = new StringBuffer();
            
            // write dependencies
            for(int a = -1; ++a < length;) {
                sb.append(dependencies[a].name);
                // The comma goes only between names, so dependencies "a", "b" and "c" give
                // "a,b,c"; an empty array gives an empty string.
                if(a < length - 1) sb.append(',');
            }
            
            addAttribute(NodeFactory.createAttr(dependsAttr, sb.toString()));
        }
        
        ElementNode target = NodeFactory.createElement(targetAttr, takeAttributes());
        target.children = nodes;
        addChild(target);
    }
    
    /**
     * Adds the node of the specified text as a child
     * of the current node.
     */
    @Override
    public final void visitText(Text text) {
        addChild(text.node);
    }
    
    /**
     * Scripts are not supported; always throws.
     */
    @Override
    public final void visitScript(Script script) {
        throw null;
    }
    
    /**
     * Writes the specified part into a string.
     * The resultant value is to be output as a string value.
     */
    protected final String render(Part part) {
        // Each call replaces the buffer, so a render must finish before another one starts.
        output = new StringBuffer();
        part.accept(this);
        return output.toString();
    }
    
    /**
     * Outputs each part of the specified sequence into the
     * output buffer.
     */
    @Override
    public final void visitSequence(Sequence sequence) {
        Part[] parts = sequence.parts;
        
        for(int a = -1, b = parts.length; ++a < b;) {
            parts[a].accept(this);
        }
    }
    
    /**
     * Outputs the literal value into the target StringBuffer.
     */
    @Override
    public final void visitLiteral(Literal literal) {
        output.append(literal.value);
    }

    /**
     * Outputs a property substitution expression 
     * with the specified key into the string buffer.
     */
    @Override
    public final void visitPlaceholder(Placeholder placeholder) {
        output.append('$').append('{');
        // The key goes into the same buffer, not through render, so the surrounding text is kept;
        // a key "x" gives "${x}".
        placeholder.key.accept(this);
        output.append('}');
    }

    /**
     * Writes the specified macro into an element whose
     * children are the macro's options.
     */
    @Override
    public final void visitMacro(Macro macro) {
        Node[] filesets = null;
        
        if(macro.options != null) {
            Option[] options = macro.options;
            int b = options.length;
            
            // Options are visited before the dir and file attributes are added, so no child takes
            // them.
            ArrayList list = detachChildren();
            
            // write each option
            for(int a = -1; ++a < b;) {
                visitOption(options[a]);
            }
            
            // Stays null when the macro has no options.
            filesets = collectChildren(list);
        }
        
        if(macro.dir != null) addAttribute(NodeFactory.createAttr(dirAttr, render(macro.dir)));
        if(macro.file != null) addAttribute(NodeFactory.createAttr(fileAttr, render(macro.file)));
        
        addChild(NodeFactory.createContainer(filesetAttr,takeAttributes(),filesets));
    }
    
    /**
     * Options are not supported; always throws.
     */
    @Override
    public final void visitOption(Option option) {
        throw null;
    }
    
    /**
     * Writes the specified call into an element whose
     * children are the call's inclusions.
     */
    @Override
    public final void visitCall(Call call) {
        Node[] included = null;
        
        if(call.inclusions != null) {
            Inclusion[] inclusions = call.inclusions;
            
            int b = inclusions.length;
            // Inclusions are visited before the id attribute is added, so it stays with this
            // call's container.
            ArrayList list = detachChildren();
            
            // write each inclusion
            for(int a = -1; ++a < b;) {
                inclusions[a].accept(this);
            }
            
            included = collectChildren(list);
        }
        
        addAttribute(NodeFactory.createAttr(idAttr,render(call.id)));
        addChild(NodeFactory.createContainer(pathAttr,takeAttributes(), included));
    }
    
    /**
     * Includes are not supported; always throws.
     */
    @Override
    public final void visitInclude(Include include) {
    	throw null;
    }
}
