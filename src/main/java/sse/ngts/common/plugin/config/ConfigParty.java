/*
 * Holds a named group of configuration text lines in their original order, each kept exactly as
 * written until it is changed. Lines of the form name = value can be looked up by name, ignoring
 * case and surrounding spaces, and can be updated, added or removed. Other lines, such as those
 * without '=', are kept and written back unchanged. getPartyAsString rebuilds the group's text
 * with the name on the first line.
 */
package sse.ngts.common.plugin.config;

import java.util.ArrayList;
import java.util.List;

public class ConfigParty {
    private String name;
    private List<ConfigParty.ConfigLine> propList;

    /**
     * One text line. pos is the index of the first '='; for "host = a=b", pos is 5, the name is
     * "host " and the value is "a=b".
     */
    public class ConfigLine {
        private String line;
        /**
         * Null means the line is unchanged and is written back exactly as read.
         */
        private String newValue = null;
        private int pos;

        public ConfigLine(String line) {
            this.line = line;
            this.pos = line.indexOf("=");
        }

        public String getLineAsString() {
            if (this.newValue == null) {
                return this.line;
            }
            // A changed line is rebuilt from the trimmed name, " = " and the new value, so "host=
            // x" set to "y" becomes "host = y".
            return this.line.substring(0, this.pos).trim() + " = " + this.newValue;
        }

        public String getName() {
            // pos below 1 covers both no '=' (-1) and '=' as the first character (0); such lines
            // have neither a name nor a value.
            if (this.pos < 1) {
                return null;
            }
            return this.line.substring(0, this.pos);
        }

        public String getValue() {
            if (this.pos < 1) {
                return null;
            }
            if (this.newValue == null) {
                return this.line.substring(this.pos + 1).trim();
            }
            return this.newValue.trim();
        }

        public void setNewValue(String newValue) {
            if (this.pos < 1) {
                // Lines without a name reject updates with an unchecked exception, which addOrUpd
                // never triggers because getLine skips those lines.
                throw new RuntimeException("Line " + this.line + " can not be modified!");
            }

            this.newValue = newValue;
        }

        public String toString() {
            return getLineAsString();
        }
    }

    public ConfigParty(String name) {
        this.name = name;
        this.propList = new ArrayList<ConfigLine>();
    }
    
    public void addLine(String line) {
        this.propList.add(new ConfigParty.ConfigLine(line));
    }

    public void addOrUpd(String key, String value) {
        // An unknown key is appended at the end as "key = value", while a known key updates its
        // first matching line in place.
        ConfigParty.ConfigLine line = getLine(key);
        if (line == null) {
            line = new ConfigParty.ConfigLine(key + " = " + value);
            this.propList.add(line);
        } else {
            line.setNewValue(value);
        }
    }

    public void remove(String key) {
        ConfigParty.ConfigLine line = getLine(key);
        if (line == null) {
            return;
        }
        // Only the first line matching the key is removed; later duplicates stay.
        removeLine(line);
    }

    public ConfigParty.ConfigLine getLine(String key) {
        for (ConfigLine cl : this.propList) {
            // Names are trimmed and compared ignoring case, and the first match wins; a null key
            // never matches, because equalsIgnoreCase(null) is false.
            if ((cl.getName() == null) || (!cl.getName().trim().equalsIgnoreCase(key))) {
                continue;
            }
            return cl;
        }
        return null;
    }

    public ConfigParty.ConfigLine[] getLines() {
        // The array is new, but its elements are the same line objects, so setNewValue through
        // them changes this group.
        ConfigParty.ConfigLine[] result = new ConfigParty.ConfigLine[this.propList
                .size()];

        for (int i = 0; i < result.length; ++i) {
            result[i] = this.propList.get(i);
        }
        return result;
    }

    public List<ConfigParty.ConfigLine> getLinesByPrefix(String prefix) {
        if (prefix == null) {
            // A null prefix gives an empty list, while an empty prefix matches every line that has
            // a name.
            return new ArrayList<ConfigLine>();
        }
        ArrayList<ConfigParty.ConfigLine> list = new ArrayList<ConfigParty.ConfigLine>();
        for (ConfigParty.ConfigLine line : this.propList) {
            if (line.getName() == null) {
                continue;
            }
            String key = line.getName().trim().toLowerCase();
            if (!(key.toLowerCase().startsWith(prefix.toLowerCase()))) {
                continue;
            }
            list.add(line);
        }

        return list;
    }

    public String getName() {
        return this.name;
    }

    public String getPartyAsString() {
        StringBuffer sb = new StringBuffer(this.name);
        String ls = System.getProperty("line.separator");
        // The name line is followed by a separator only when the name is not blank; a blank name
        // adds no separator, so the text starts with its own spaces directly before the first
        // line.
        if (this.name.trim().length() > 0) {
            sb.append(ls);
        }

        for (ConfigParty.ConfigLine cl : this.propList) {
            // Every line, including the last one, is followed by the platform line separator.
            sb.append(cl).append(ls);
        }

        return sb.toString();
    }

    public String getProperty(String key) {
        ConfigParty.ConfigLine line = getLine(key);
        if (line == null) {
            return null;
        }
        return line.getValue();
    }

    public void removeLine(ConfigParty.ConfigLine line) {
        // ConfigLine does not override equals, so this removes that exact object.
        this.propList.remove(line);
    }

    protected void setName(String name) {
        this.name = name;
    }

    public String toString() {
        return getPartyAsString();
    }
}
