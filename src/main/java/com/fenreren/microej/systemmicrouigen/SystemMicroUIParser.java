/*
 * Builds a SystemDescription from a MicroUI system XML file named by the config. generate reads
 * the file, gives the XmlParser a grammar of allowed child elements and attributes, parses it, and
 * then walks the tree through the visitor callbacks. Container elements (pages, files, file,
 * names, control) are handled in visitElement, which opens a collection, visits the children and
 * stores the result. Leaf elements go through visitEmptyElement to addSystemAttribute, which hands
 * each one to an add method that records entries and any names still to be resolved in shared
 * lists and tables. When the root element ends, finish links those names, picks the default
 * component, publishes the components and clears the shared state; every error goes to
 * config.errors through report.
 */
package com.fenreren.microej.systemmicrouigen;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.regex.Pattern;

import garroRio.AttributeEntry;
import garroRio.AttributeRule;
import garroRio.Attr;
import garroRio.CharData;
import garroRio.ChoiceEntry;
import garroRio.ComponentEntry;
import garroRio.ConstantEntry;
import garroRio.Document;
import garroRio.ElementContext;
import garroRio.ElementNode;
import garroRio.EmptyElement;
import garroRio.ErrorBuilder;
import garroRio.ErrorReporter;
import garroRio.EventEntry;
import garroRio.FileEntry;
import garroRio.FontEntry;
import garroRio.GroupEntry;
import garroRio.InputException;
import garroRio.ListEntry;
import garroRio.MethodEntry;
import garroRio.NamedEntry;
import garroRio.NodeFactory;
import garroRio.ObjectEntry;
import garroRio.PageEntry;
import garroRio.ParseError;
import garroRio.ProcessingInstruction;
import garroRio.RangeEntry;
import garroRio.ReadException;
import garroRio.ReferenceEntry;
import garroRio.ResourceEntry;
import garroRio.RootNode;
import garroRio.SpecEntry;
import garroRio.SystemDescription;
import garroRio.Wrapper;
import garroRio.XmlParseException;
import garroRio.XmlParser;
import garroRio.XmlStackValidator;
import garroRio.XmlVisitor;

public final class SystemMicroUIParser extends XmlVisitor
{
    /**
     * Accepts one or more identifiers joined by dots: "a.b_c" and "_x1" match, but "1a", "a." and
     * "a..b" do not.
     */
    private static Pattern NAME_PATTERN = Pattern.compile("[a-zA-Z_][a-zA-Z_0-9]*(\\.[a-zA-Z_][a-zA-Z_0-9]*)*");

    private GeneratorConfig config;
    private SystemDescription system;

    /**
     * Every name accepted by checkName so far, used to find duplicates; components, attribute
     * entries and key tables share this one list.
     */
    private ArrayList names;
    /**
     * Components in the order they are declared; addEntry uses the current size as the new
     * component's position, and finish turns the list into system.components.
     */
    private ArrayList elements;
    /**
     * Attribute entries made by addAttributeEntry from the children of pages, in order; they
     * become pages.attributes and get their targets in resolveNames.
     */
    private ArrayList entries;
    /**
     * Entries that a label may name; resolveNames searches this list, and in the code shown only
     * addEntry adds to it.
     */
    private ArrayList sources;
    /**
     * File entries made under the files element; they become fonts.files once its children have
     * been visited.
     */
    private ArrayList files;
    /**
     * Replaced by a new list for each resolved file element; addMethod and addConstant append to
     * it, and it becomes that file's events.
     */
    private ArrayList events;
    /**
     * Replaced by a new list for each control element; addList appends to it, and it becomes the
     * object's lists.
     */
    private ArrayList lists;

    /**
     * The component flagged as default, or the first component once ensureDefault has run; the
     * second explicit default flag is reported and ignored.
     */
    private ComponentEntry defaultEntry;
    /**
     * Maps an attribute entry to the label from its order attribute; resolveNames swaps each label
     * for the matching source entry.
     */
    private Hashtable entryNames;
    /**
     * Maps a reference or spec entry to the name of the component it points at; resolveTargets
     * resolves these.
     */
    private Hashtable targetNames;
    /**
     * Maps a key table name to its int values, which addIndex grows one at a time. Keys are char
     * arrays, which hash by identity, so a lookup only hits with the same array instance.
     */
    private Hashtable indexes;
    /**
     * Maps a group entry to two table names: the first is required, and the second is null when
     * missing.
     */
    private Hashtable pairs;

    /**
     * Name of the table that addIndex appends to; addKey sets it, so arg values land in the last
     * names element opened.
     */
    private char[] currentName;
    /**
     * Next index handed out to an attribute entry; finish does not reset it.
     */
    private int counter;

    public SystemMicroUIParser(GeneratorConfig config)
    {
        this.config = config;
        this.names = new ArrayList();
        this.elements = new ArrayList();
        this.entries = new ArrayList();
        this.sources = new ArrayList();
        this.files = new ArrayList();
        this.entryNames = new Hashtable();
        this.targetNames = new Hashtable();
        this.pairs = new Hashtable();
        this.indexes = new Hashtable();
        this.counter = 0;
    }

    /**
     * Returns null when the file cannot be read, is empty or fails to parse; errors raised while
     * visiting are recorded in config.errors but the description is still returned.
     */
    public final SystemDescription generate()
    {
        File file = config.file;
        String name = file.getAbsolutePath();
        byte[] bytes = ErrorReporter.readFile(name);
        // An unreadable or empty file is reported before any parser is built, under the file's
        // path, since no SystemDescription exists yet.
        if (bytes == null || bytes.length == 0)
        {
            ErrorBuilder builder;
            (builder = new ErrorBuilder()).code = 4;
            config.errors.addNamed(name, builder);
            return null;
        }
        XmlParser parser;
        XmlStackValidator validator = (parser = new XmlParser
            (config.symbols, bytes)).validator;
        NodeFactory tokens = this.config.tokens;
        // Each rule gives an element name, its allowed child elements, its allowed attributes and
        // one flag per attribute. The handlers below read attribute values by their position in
        // this list, so reordering an attribute list shifts the value indexes. The order, index,
        // event and defaultFlag attributes carry true, and their handlers test them for null
        // before use.
        AttributeRule[] rules = 
        new AttributeRule[17];
        rules[0] = new AttributeRule(tokens.root,
            new char[][] { tokens.group, tokens.pages, tokens.files, tokens.names },
            new char[][] { }, new boolean[] { });
        // Group: values[0] name, [1] index, [2] defaultFlag, as read by addEntry.
        rules[1] = new AttributeRule(tokens.group,
            new char[][] { },
            new char[][] { tokens.name, tokens.index, tokens.defaultFlag },
            new boolean[] { false, true, true });
        // Child elements of pages are the leaf entries dispatched in addSystemAttribute; its one
        // attribute is read by addPages as values[0].
        rules[2] = new AttributeRule(tokens.pages,
            new char[][] { tokens.binding, tokens.action, tokens.set, tokens.use, tokens.value, tokens.button, tokens.control }, 

            new char[][] { tokens.index },
            new boolean[] { true });
        rules[3] = new AttributeRule(tokens.files,
            new char[][] { tokens.file },
            new char[][] { },
            new boolean[] { });
        rules[4] = new AttributeRule(tokens.file,
            new char[][] { tokens.entry, tokens.entries },
            new char[][] { tokens.flag },
            new boolean[] { false });
        rules[5] = new AttributeRule(tokens.entry,
            new char[][] { },
            new char[][] { tokens.name, tokens.key },
            new boolean[] { false, true });
        rules[6] = new AttributeRule(tokens.entries,
            new char[][] { },
            new char[][] { tokens.label, tokens.marker },
            new boolean[] { false, false });
        rules[7] = new AttributeRule(tokens.names,
            new char[][] { tokens.arg },
            new char[][] { tokens.name },
            new boolean[] { false });
        rules[8] = new AttributeRule(tokens.arg,
            new char[][] { },
            new char[][] { tokens.width },
            new boolean[] { false });
        rules[9] = new AttributeRule(tokens.binding,
            new char[][] { },
            new char[][] { tokens.name, tokens.order },
            new boolean[] { false, true });
        rules[10] = new AttributeRule(tokens.action,
            new char[][] { },
            new char[][] { tokens.name, tokens.event, tokens.order },
            new boolean[] { false, true, true });
        // Set: addRange reads [0] name, [1] xCoord, [2] count, [3] event and [4] order.
        rules[11] = new AttributeRule(tokens.set,
            new char[][] { },
            new char[][] { tokens.name, tokens.xCoord, tokens.count, tokens.event, tokens.order },
            new boolean[] { false, false, false, true, true });
        rules[12] = new AttributeRule(tokens.use,
            new char[][] { },
            new char[][] { tokens.name, tokens.group, tokens.order },
            new boolean[] { false, false, true });

        rules[13] = new AttributeRule(tokens.value,
            new char[][] { },
            new char[][] { tokens.name, tokens.group, tokens.order, tokens.yCoord },
            new boolean[] { false, false, true, false });
        // Button: addGroup reads [0] name, [1] extra as the first table name, [2] data as the
        // optional second table name, and [3] order.
        rules[14] = new AttributeRule(tokens.button,
            new char[][] { },
            new char[][] { tokens.name, tokens.extra, tokens.data, tokens.order },
            new boolean[] { false, false, true, true });
        rules[15] = new AttributeRule(tokens.control,
            new char[][] { tokens.groupRef },
            new char[][] { tokens.name, tokens.fallback, tokens.order },
            new boolean[] { false, false, true });
        rules[16] = new AttributeRule(tokens.groupRef,
            new char[][] { },
            new char[][] { tokens.name, tokens.width },
            new boolean[] { false, false });
        validator.grammar = rules;
        // The description must exist before parsing, because report takes its name and file path
        // for every error, parse errors included.
        this.system = new SystemDescription(null,
            file, parser.lexer.source);
        Document document;
        try
        {
            document = parser.parseDocument();
        }
        catch (InputException e)
        {
            report(e);
            return null;
        }
        catch (XmlParseException e)
        {
            // Lexer position is copied into the exception so that the reported error points to
            // where parsing stopped.
            e.line = parser.lexer.getLine();
            e.column = parser.lexer.getColumn();
            report(e);
            return null;
        }
        catch (ReadException e)
        {
            report(e);
            return null;
        }
        // Root context is set before the visit so that it is in place while elements are visited.
        this.system.rootContext = createContext
            (document);
        visitDocument(document);
        return this.system;
    }

    private ElementContext createContext(RootNode node)
    {
        return new ElementContext(this.system, node);
    }

    /**
     * Every error is filed under this description's name and absolute path in the shared error
     * collection.
     */
    private void report(ParseError error)
    {
        this.config.errors.push(this.system.name, 
            this.system.file.getAbsolutePath(), error);
    }
    
    /**
     * Returns the symbol for the attribute in the given slot, or null when that attribute is
     * absent.
     */
    private char[] resolveName(Attr[] attrs, int index)
    {
        Attr attr = attrs[index];
        if (attr == null)
            return null;
        return this.config.symbols.lookup(attr.value.index);
    }

    /**
     * Element names are compared by reference with the tokens, so this depends on the symbol table
     * returning the same array that the token holds.
     */
    @Override
    public final void visitElement(ElementNode e)
    {
        NodeFactory tokens = this.config.tokens;
        char[] elementName = this.config.symbols.lookup(e.nameIndex);
        Attr[] attrs = e.attributes;
        ElementContext initializer = createContext
            (e);
        // The root's children are visited first; finish runs only if no failure has been recorded,
        // so references are not resolved over a broken model.
        if (elementName == tokens.root)
        {
            super.visitElement(e);
            if (this.config.errors.hasFailure())
                return;
            finish();
            return;
        }
        else if (elementName == tokens.pages)
        {
            // addPages must run before the children so that the page exists; entries added by the
            // children are copied into it afterwards.
            char[][] names = resolveAllNames(attrs);
            addPages(names, initializer);
            super.visitElement(e);
            AttributeEntry[] attributeEntries = 
                new AttributeEntry[this.entries.size()];
            this.entries.toArray(attributeEntries);
            this.system.pages.attributes = attributeEntries;
            return;
        }
        else if (elementName == tokens.files)
        {
            char[][] names = resolveAllNames(attrs);
            // Fonts entry is created before its file children add to the files list.
            addDefault(initializer);
            super.visitElement(e);
            this.system.fonts.files = (FileEntry[])files.toArray
                (new FileEntry[0]);
            return;
        }
        else if (elementName == tokens.file)
        {
            char[][] names = resolveAllNames(attrs);
            FileEntry fileEntry;
            // An unresolved file gets no events list and its children are skipped, so entry
            // children never append to a list from another file.
            if ((fileEntry = addFile(names, initializer))!= null)
            {
                this.events = new ArrayList();
                super.visitElement(e);
                fileEntry.events = (EventEntry[])this.events.toArray
                    (new EventEntry[0]);
                return;
            }
            // an unresolved file is not visited further
            return;
        }
        else if (elementName == tokens.names)
        {
            char[][] names = resolveAllNames(attrs);
            // No return here: control falls through to the super call at the end, so the arg
            // children are visited after addKey has set currentName.
            addKey(names, initializer);
        }
        else if (elementName == tokens.control)
        {
            char[][] names = resolveAllNames(attrs);
            ObjectEntry objectEntry = addObject(names, initializer);
            // A new list is made even if addObject failed, so groupRef children still have a list
            // to add to; their entries are then dropped.
            this.lists = new ArrayList();
            super.visitElement(e);
            if (objectEntry != null)
                objectEntry.lists = (ListEntry[])this.lists.toArray
                    (new ListEntry[0]);
            return;
        }
        else if (e.children == null || e.children.length == 0)
        {
            // Childless elements other than the ones above are turned into an EmptyElement with
            // the same position, name, content and attributes, so every leaf goes through
            // addSystemAttribute.
            EmptyElement emptyElement;
            (emptyElement = new EmptyElement(
                e.line, e.column, e.nameIndex, e.content)
            ).attributes = attrs;
            visitEmptyElement(emptyElement);
            return;
        }
        super.visitElement(e);
    }

    /**
     * Builds one value per attribute slot, null where the attribute is absent, in the slot order
     * the handlers index by.
     */
    private char[][] resolveAllNames(Attr[] attrs)
    {
        char[][] names = new char[attrs.length][];
        int j = names.length;
        while (--j >= 0)
            names[j] = resolveName(attrs, j);
        return names;
    }

    @Override
    public final void visitAttribute(Attr attr)
    {
        // Logging only happens when logLevel is exactly 9.
        if (this.config.options.logLevel == 9)
            System.out.println("SystemMicroUIParser.generateXmlAttribute() " + attr);
    }

    @Override
    public final void visitCharData(CharData data)
    {}

    @Override
    public final void visitProcessingInstruction(ProcessingInstruction instruction)
    {}

    /**
     * Resolves the element's name and attribute values and dispatches them; the boolean result of
     * the dispatch is not used here.
     */
    @Override
    public final void visitEmptyElement(EmptyElement element)
    {
        if (this.config.options.logLevel == 9)
            System.out.println("SystemMicroUIParser.generateXmlEmptyElement() " + element);
        char[] elementName = this.config.symbols.lookup(element.nameIndex);
        ElementContext initializer = createContext
            (element);
        char[][] names = resolveAllNames(element.attributes);
        addSystemAttribute(elementName, names, initializer);
    }

    /**
     * Dispatches on the element name by reference comparison and returns the handler's result. Any
     * name with no branch is printed and raises a RuntimeException.
     */
    private boolean addSystemAttribute(char[] attrName, char[][] values, ElementContext initializer)
    {
        // A childless root has nothing to visit, so finish runs at once.
        if (attrName == this.config.tokens.root)
        {
            finish();
            return true;
        }
        if (attrName == this.config.tokens.group)
            return addEntry(values, initializer);
        if (attrName == this.config.tokens.binding)
            return addBinding(values, initializer);
        if (attrName == this.config.tokens.action)
            return addSource(values, initializer);
        if (attrName == this.config.tokens.set)
            return addRange(values, initializer);
        if (attrName == this.config.tokens.use)
            return addReference(values, initializer);
        if (attrName == this.config.tokens.value)
            return addSpec(values, initializer);
        if (attrName == this.config.tokens.button)
            return addGroup(values, initializer);
        if (attrName == this.config.tokens.control)
        {
            if (addObject(values, initializer)!= null)
                return true;
            return false;
        }
        if (attrName == this.config.tokens.names)
            return addKey(values, initializer);
        if (attrName == this.config.tokens.arg)
            return addIndex(values, initializer);
        if (attrName == this.config.tokens.pages)
            return addPages(values, initializer);
        if (attrName == this.config.tokens.files)
            return addDefault(initializer);
        if (attrName == this.config.tokens.file)
        {
            if (addFile(values, initializer) != null)
                return true;
            return false;
        }
        if (attrName == this.config.tokens.entry)
            return addMethod(values, initializer);
        if (attrName == this.config.tokens.entries)
            return addConstant(values, initializer);
        if (attrName == this.config.tokens.groupRef)
            return addList(values, initializer);
        System.out.println(new StringBuilder("SystemMicroUIParser.addSystemMicroUIAttribute() ").append
            (new String(attrName)).toString());
        throw new RuntimeException();
    }

    @Override
    public final void visitProlog(Wrapper prolog)
    {
        System.out.println("generateXmlProlog() " + prolog);
    }

    /**
     * Adds a component after checking its name. An index must lie in 1..10, and a defaultFlag set
     * to true marks it as default. The component is kept only if no failure is recorded, so a bad
     * index keeps it out of elements and sources.
     */
    private boolean addEntry(char[][] values, ElementContext initializer)
    {
        char[] name = values[0];
        int index;
        if (!checkName(name, initializer, this.config.tokens.group))
        {
            return false;
        }
        // Its position is the current count of components, e.g. 0 for the first group.
        ComponentEntry component = new ComponentEntry(this.system, initializer, name,
            this.elements.size());

        if (values[1]!= null)
        {
            index = parseIntAttribute(new String(values[1]), initializer, this.config.tokens.index);
            checkRange(this.config.tokens.index, index, 1, 10, initializer);
            component.index = index;
        }

        if (values[2] != null)
        {
            if (parseBooleanAttribute(new String(values[2]), 
                    initializer, this.config.tokens.defaultFlag))
            {
                // only one component may be declared as the default one
                if (this.defaultEntry != null)
                {
                    ErrorBuilder builder;
                    (builder = new ErrorBuilder(initializer)
                        ).code = 11;
                    report(builder);
                }
                else
                {
                    this.defaultEntry = component;
                    component.isDefault = true;
                }
            }
        }
        // hasFailure covers every error recorded so far, so a failure from an earlier element also
        // keeps this component out.
        if (this.config.errors.hasFailure())
            return false;
        this.elements.add(component);
        this.sources.add(component);
        return true;
    }

    private boolean addBinding(char[][] values, ElementContext initializer)
    {
        char[] name = values[0];
        // The entry name is checked and added to entries; values[1] is the order label.
        if (!addAttributeEntry(new ResourceEntry(this.system, initializer, name),
            values[1], this.config.tokens.binding))
        {
            return false;
        }
        return true;
    }

    private boolean addSource(char[][] values, ElementContext initializer)
    {
        char[] name = values[0];
        ChoiceEntry choice = new ChoiceEntry(this.system, initializer, name);
        // Action: values[0] name, [1] event, [2] order.
        if (!addAttributeEntry(choice, values[2], this.config.tokens.action))
        {
            return false;
        }
        if (values[1]!= null)
        {
            int value = parseIntAttribute(new String(values[1]), initializer,
                this.config.tokens.event);
            // An event value must not be negative.
            checkMinimum(this.config.tokens.event, value, 0, true, initializer);
            choice.number = value;
        }

        return true;
    }

    private boolean addRange(char[][] values, ElementContext initializer)
    {
        char[] name = values[0];
        RangeEntry range = new RangeEntry(this.system, initializer, name);
        if (!addAttributeEntry(range, values[4], this.config.tokens.set))
        {
            return false;
        }
        // xCoord and count are required and parsed without a null test; both must lie in 1..65535.
        range.xRange = parseIntAttribute(new String(values[1]),
            initializer, this.config.tokens.xCoord);
        range.yRange = parseIntAttribute(new String(values[2]),
            initializer, this.config.tokens.count);
        checkRange(this.config.tokens.xCoord,
            range.xRange, 1, 65535, initializer);
        checkRange(this.config.tokens.count,
            range.yRange, 1, 65535, initializer);

        if (values[3]!= null)
        {
            int v = parseIntAttribute(new String(values[3]), initializer,
                this.config.tokens.event);

            checkMinimum(this.config.tokens.event, v, 0, true, initializer);

            range.count = v;
        }

        return true;
    }

    private boolean addReference(char[][] values, ElementContext initializer)
    {
        char[] valueNames;
        // The component name in values[1] must not be empty; the entry is recorded in targetNames
        // so that resolveTargets can look it up later.
        if ((valueNames = values[1]).length == 0)
        {
            ErrorBuilder builder;
            (builder = new ErrorBuilder(initializer)).code = 12;
            report(builder);
            return false;
        }
        ReferenceEntry reference = new ReferenceEntry
            (this.system, initializer, values[0]);
        if (!addAttributeEntry(reference, values[2], this.config.tokens.use))
            return false;
        this.targetNames.put(reference, valueNames);
        return true;
    }

    private boolean addSpec(char[][] values, ElementContext initializer)
    {
        char[] valueNames;
        if ((valueNames = values[1]).length == 0)
        {
            ErrorBuilder builder;
            (builder = new ErrorBuilder(initializer)).code = 25;
            report(builder);
            return false;
        }
        SpecEntry spec = new SpecEntry(this.system, initializer, values[0]);
        // min and max both take the parsed yCoord value; the range 0..65535 is checked before the
        // name, so a bad value and a bad name can both be reported.
        spec.max = spec.min = parseIntAttribute(new String(values[3]),
            initializer, this.config.tokens.yCoord);

        checkRange(this.config.tokens.yCoord, spec.max, 0, 65535, initializer);
        if (!addAttributeEntry(spec, values[2], this.config.tokens.value))
            return false;
        this.targetNames.put(spec, valueNames);

        return true;
    }

    private boolean addGroup(char[][] values, ElementContext initializer)
    {
        char[] name = values[0];
        GroupEntry group = new GroupEntry(this.system, initializer, name);
        if (!addAttributeEntry(group, values[3], this.config.tokens.button))
            return false;
        // Holds the first table name, which is required, and the second, which is optional;
        // resolveIndexes reads them back from pairs.
        char[][] indexNames = new char[2][];
        if ((indexNames[0] = values[1]).length == 0)
        {
            report(new ErrorBuilder(initializer).missingValue(indexNames[0]));
            return false;
        }
        char[] secondName;
        // An empty second name counts as absent and is stored as null.
        if ((secondName = values[2]) != null && secondName.length != 0)
        {
            indexNames[1] = secondName;
        }
        else
            indexNames[1] = null;
        this.pairs.put(group, indexNames);
        return true;
    }

    private ObjectEntry addObject(char[][] values, ElementContext initializer)
    {
        char[] name = values[0];
        ObjectEntry object = new ObjectEntry(this.system, initializer, name);
        if (!addAttributeEntry(object, values[2], this.config.tokens.control))
            return null;
        char[] typeName;
        // Class name in values[1] must match NAME_PATTERN, e.g. "a.b.C"; an entry that fails is
        // already in entries but no ObjectEntry is returned.
        if (!matchesQualifiedName
            (new String(typeName = values[1])))
        {
            report(new ErrorBuilder(initializer).unknownReference(typeName));
            return null;
        }
        object.className = typeName;
        return object;
    }

    /**
     * Opens a new empty index table under a checked name and makes it current, so that the
     * following arg elements fill it.
     */
    private boolean addKey(char[][] values, ElementContext initializer)
    {
        if (!checkName(values[0], initializer, this.config.tokens.names))
            return false;
        this.currentName = values[0];
        this.indexes.put(values[0], new int[0]);
        return true;
    }

    private boolean addIndex(char[][] values, ElementContext initializer)
    {
        // Each arg value must lie in 0..255; once any failure is recorded the value is not
        // appended.
        int value = 
            parseIntAttribute(new String(values[0]), initializer,
            this.config.tokens.arg);
        checkRange(this.config.tokens.arg,
            value, 0, 255, initializer);
        if (this.config.errors.hasFailure())
            return false;
        // append the value to the table opened by the last addKey
        int[] oldIndexes;
        // The table grows by copying, e.g. [3, 7] plus 9 becomes [3, 7, 9].
        int length = (oldIndexes = (int[])this.indexes.get(this.currentName)
            ).length;
        int[] newIndexes;
        System.arraycopy(oldIndexes, 0, newIndexes = new int[length + 1], 0, 
            length);
        newIndexes[length] = value;
        this.indexes.put(this.currentName, newIndexes);
        return true;
    }

    /**
     * Only one pages element is accepted; the optional size must lie in 1..10.
     */
    private boolean addPages(char[][] values, ElementContext initializer)
    {
        if (this.system.pages != null)
        {
            report(new ErrorBuilder(initializer).unexpectedElement
                (this.config.tokens.pages));
            return false;
        }
        PageEntry page = new PageEntry(this.system, initializer);
        if (values[0]!= null)
        {
            int value = 
                parseIntAttribute(new String(values[0]), initializer,
                this.config.tokens.index);
            checkRange(this.config.tokens.index, value, 1, 10, initializer);
            page.size = value;
        }
        this.system.pages = page;
        return true;
    }

    /**
     * Only one files element is accepted; a second one is reported.
     */
    private boolean addDefault(ElementContext initializer)
    {
        if (this.system.fonts != null)
        {
            report(new ErrorBuilder(initializer).unexpectedElement
                (this.config.tokens.files));
            return false;
        }
        this.system.fonts = new FontEntry(this.system, initializer);
        return true;
    }

    /**
     * Returns null if the file cannot be found, and then the file element's children are not
     * visited.
     */
    private FileEntry addFile(char[][] values, ElementContext initializer)
    {
        File file;
        if ((file = resolveFile(values[0], initializer, true)) == null)
            return null;
        FileEntry fileEntry = new FileEntry(this.system, initializer, file);
        this.files.add(fileEntry);
        return fileEntry;
    }

    /**
     * values[0] is the entry's name and values[1] its key, as the rule lists them.
     */
    private boolean addMethod(char[][] values, ElementContext initializer)
    {
        MethodEntry method = new MethodEntry(this.system, initializer,
            values[0], values[1]);
        this.events.add(method);
        return true;
    }

    private boolean addConstant(char[][] values, ElementContext initializer)
    {
        ConstantEntry constant = new ConstantEntry(this.system, 
            initializer, values[0], values[1]);
        this.events.add(constant);
        return true;
    }

    /**
     * Adds to the list of the control element being visited, so it relies on visitElement having
     * replaced lists first.
     */
    private boolean addList(char[][] values, ElementContext initializer)
    {
        ListEntry list = new ListEntry(this.system, initializer,
            values[0], values[1]);
        this.lists.add(list);
        return true;
    }

    /**
     * Checks the entry's name, records its optional order label, numbers it from counter and
     * appends it to entries; an entry with a bad name gets no number.
     */
    private boolean addAttributeEntry(AttributeEntry attribute, char[] name, 
        char[] targetName)
    {
        if (!checkName(attribute.name, attribute.context, targetName))
            return false;
        if (name!= null)
            recordLabel(attribute, name);
        attribute.index = this.counter++;
        this.entries.add(attribute);
        return true;
    }

    private void recordLabel(AttributeEntry attribute, char[] name)
    {
        // An empty label is ignored, so the entry falls back to the default component.
        if (name.length > 0)
            this.entryNames.put(attribute, name);
    }

    /**
     * With no explicit default, the first component declared becomes the default; with no
     * components, none is set.
     */
    private void ensureDefault()
    {
        if (this.defaultEntry == null && this.elements.size() > 0)
        {
            this.defaultEntry = (ComponentEntry)this.elements.get(0);
            this.defaultEntry.isDefault = true;
        }
    }

    /**
     * For each reference, searches the components from last to first for the stored name; none
     * found gives error 12 and the entry is skipped. A match sets both component and target.
     */
    private void resolveTargets()
    {
        Enumeration enumeration = this.targetNames.keys();
        nextEntry:
            while (enumeration.hasMoreElements())
            {
                ReferenceEntry reference = (ReferenceEntry)
                    enumeration.nextElement();
                char[] targetName = (char[])this.targetNames.get(reference);
                int size = this.elements.size();
                ComponentEntry component;
                do
                {
                    if (--size < 0)
                    {
                        ErrorBuilder builder;
                        (builder = new ErrorBuilder(reference.context)
                            ).code = 12;
                        report(builder);
                        continue nextEntry;
                    }
                }
                // Scanning backwards means that of two components with equal names, the later one
                // wins.
                while (!(component = (ComponentEntry)this.elements.get(size)
                    ).name.equals(targetName));
                reference.component = component;
                reference.target = reference.component;
            }
    }

    /**
     * For each group, looks up its first table and checks every value is in 0..255, then checks
     * any second table has the same length and each value is below the first's value at the same
     * position. E.g. first [10, 20] and second [5, 19] pass; second [5, 20] fails.
     */
    private void resolveIndexes()
    {
        Enumeration enumeration = this.pairs.keys();
        while (enumeration.hasMoreElements())
        {
            GroupEntry group = (GroupEntry)enumeration.nextElement();
            char[][] indexNames = (char[][])this.pairs.get(group);
            char[] firstName = indexNames[0];
            char[] secondName = indexNames[1];
            int[] firstIndexes;
            // A missing table is reported and the method returns, so the remaining groups are not
            // processed.
            if ((firstIndexes = (int[])this.indexes.get(firstName)) == null)
            {
                report(new ErrorBuilder(group.context).missingValue
                    (firstName));
                return;
            }
            // every value of the first table must lie within 0..255
            boolean invalid = true;
            int length;
            int i1 = length = firstIndexes.length;
            // invalid ends false only when every entry was checked without a break. An empty table
            // therefore passes at once.
            do
            {
                int i;
                if (--i1 < 0)
                {
                    invalid = false;
                    break;
                }
                if ((i = firstIndexes[i1]) < 0 || i > 255)
                    break;
            }
            while (true);

            // Stays null when no second name was given, and then altIndexes is null.
            int[] secondIndexes = null;
            // the second table needs the same length and values below the first table's
            if (!invalid && secondName != null)
            {
                if ((secondIndexes = (int[])this.indexes.get(
                    secondName)) == null)
                {
                    report(new ErrorBuilder(group.context).missingValue
                            (secondName));
                    return;
                }
                invalid = true;
                if (length == secondIndexes.length)
                {
                    i1 = length;
                    do
                    {
                        if (--i1 < 0)
                        {
                            invalid = false;
                            break;
                        }
                        if (secondIndexes[i1] < 0 || 
                            secondIndexes[i1] >= firstIndexes[i1])
                            break;
                    }
                    while (true);
                }
            }

            // Any failed check reports error 27 with both table names and stops at this group.
            if (invalid)
            {
                ErrorBuilder builder = new ErrorBuilder(group.context);
                builder.code = 27;
                
                builder.arguments = new String[] { 
                    new String(firstName), new String(secondName) };
                report(builder);
                return;
            }
            group.indexes = firstIndexes;
            group.altIndexes = secondIndexes;
        }
    }

    /**
     * Runs after resolveTargets, so a reference that also has an order label ends up with the
     * labelled entry as its target.
     */
    private void resolveNames()
    {
        Enumeration enumeration = this.entryNames.keys();
        nextEntry:
            while (enumeration.hasMoreElements())
            {
                AttributeEntry attribute = (AttributeEntry)
                    enumeration.nextElement();
                char[] label = (char[])this.entryNames.get(attribute);
                // Labels are compared with the names of the source entries from last to first; a
                // label with no match gives error 10 and leaves the target unset.
                int size = this.sources.size();
                do
                {
                    if (--size < 0)
                    {
                        ErrorBuilder builder;
                        (builder = new ErrorBuilder(attribute.context)
                            ).code = 10;
                        report(builder);
                        continue nextEntry;
                    }
                }
                while (!((NamedEntry)this.sources.get(size)).name().equals(label));
                // Same lookup is repeated to fetch the entry that matched.
                attribute.target = (NamedEntry)this.sources.get(size);
            }
        // entries without an explicit target fall back to the default component
        if (this.defaultEntry != null)
        {
            int size = this.entries.size();
            while (--size >= 0)
            {
                if (((AttributeEntry)this.entries.get(size)).target == null)
                    ((AttributeEntry)this.entries.get(size)).target = this.defaultEntry;
            }
            return;
        }
    }

    /**
     * Rejects a null or empty name, or one that does not match NAME_PATTERN, as invalid for the
     * element named by targetName; otherwise rejects a name already seen and records a new one.
     */
    private boolean checkName(char[] name, ElementContext initializer, char[] targetName)
    {
        if (name!= null && name.length!= 0)
        {
            if (!matchesQualifiedName(new String(name)))
            {
                report(new ErrorBuilder(initializer).invalidName(targetName));

                return false;
            }
            // names are interned symbols, so identity marks a duplicate
            int size = this.names.size();
            do
            {
                if (--size < 0)
                {
                    this.names.add(name);
                    return true;
                }
            }
            while (this.names.get(size) != name);
            report(new ErrorBuilder(initializer).duplicate(name));
            return false;
        }
        else
        {
            report(new ErrorBuilder(initializer).invalidName(targetName));
            return false;
        }
    }

    /**
     * A null or empty name is reported as a missing file.
     */
    private File resolveFile(char[] name, ElementContext initializer,
        boolean required)
    {
        if (name == null || name.length == 0)
        {

            report(new ErrorBuilder(initializer)
                .fileMissing(true));
            return null;
        }
        else
        {
            String fileName = new String(name);
            File file;
            File file1;
            // An absolute path must name an existing regular file; it is never looked up in the
            // search directories.
            if ((file = new File(fileName)).isAbsolute())
            {
                if (file.exists() && file.isFile())
                {
                    return file;
                }
                else
                {
                    report(new ErrorBuilder(initializer).fileMissing(true));
                    return null;
                }
            }
            else
            {
                // relative names are looked up in each search directory in turn
                File[] searchDirs;
                // Directories are tried in configured order and the first match wins: with dirs
                // [d1, d2], "a.ttf" returns d1/a.ttf if it exists, else d2/a.ttf.
                for (int i = -1,
                     length = (searchDirs = this.config.searchDirs).length;
                    ++i < length;)
                {
                    if ((file1 = new File(searchDirs[i], fileName)
                        ).exists() && file1.isFile())
                    {
                        return file1;
                    }
                }
                report(new ErrorBuilder(initializer).fileMissing(true));
                return null;
            }
        }
    }

    /**
     * Order matters: the default must be chosen before resolveNames uses it as the fallback, and
     * all resolving must end before the tables are cleared. The clearing resets the shared tables;
     * files, events, lists, currentName and counter are left as they are.
     */
    private void finish()
    {
        ensureDefault();
        resolveTargets();
        resolveIndexes();
        resolveNames();
        ComponentEntry[] componentEntries = new ComponentEntry[this.elements.size()];
        this.elements.toArray(componentEntries);
        this.system.components = componentEntries;
        this.elements.clear();
        this.names.clear();
        this.sources.clear();
        this.entryNames.clear();
        this.targetNames.clear();
        this.pairs.clear();
        this.indexes.clear();
        this.entries.clear();
        this.defaultEntry = null;
    }

    /**
     * Bad text is reported and 0 is returned. Later range checks then return early because a
     * failure is recorded, so one bad value gives one error.
     */
    private int parseIntAttribute(String text, ElementContext initializer, 
        char[] name)
    {
        try
        {
            return Integer.parseInt(text);
        }
        catch (Exception e)
        {
            report(new ErrorBuilder(initializer)
                .invalidValue(name, text));
            return 0;
        }
    }

    /**
     * Case is ignored: "TRUE" gives true, "False" gives false. Any other text, such as "yes", is
     * reported and read as false.
     */
    private boolean parseBooleanAttribute(String text, 
        ElementContext context, char[] name)
    {
        if (Boolean.parseBoolean(text))
            return true;
        else
            if (text.equalsIgnoreCase("false"))
                return false;
        report(new ErrorBuilder(context)
            .invalidValue(name, text));
        return false;
    }

    /**
     * Checks both bounds, inclusive: with 1..10, a value of 0 or 11 reports outOfRange.
     */
    private void checkRange(char[] name, int value, int min, int max,
        ElementContext context)
    {
        checkBounds(name, value, min, max, true, true, context);
    }

    /**
     * Lower bound only: checkBounds is called with minFlag true and maxFlag false, so only
     * tooSmall can be reported.
     */
    private void checkMinimum(char[] name, int value, int min, boolean enabled,
        ElementContext context)
    {
        checkBounds(name, value, 0, 0, true, false, context);
    }

    /**
     * Reports outOfRange when both bounds are active, otherwise tooSmall or tooLarge for the one
     * bound that is active.
     */
    private void checkBounds(char[] name, int value, int min, int max,
        boolean minFlag, boolean maxFlag, ElementContext context)
    {
        // Once any failure is recorded, no further bound errors are added.
        if (this.config.errors.hasFailure())
            return;
        if (minFlag && value < min)
        {
            if (maxFlag)
                report(new ErrorBuilder(context).outOfRange(name, min, max));
            else
                report(new ErrorBuilder(context).tooSmall(name, min));
        }
        if (maxFlag && value > max)
        {
            if (minFlag)
                report(new ErrorBuilder(context).outOfRange(name, min, max));
            else
                report(new ErrorBuilder(context).tooLarge(name, max));
        }
    }

    /**
     * The whole string must match the pattern; a partial match such as "a b" fails.
     */
    private static boolean matchesQualifiedName(String text)
    {
        return NAME_PATTERN.matcher(text).matches();
    }
}
