// Stand-in for the platform's ActiveObjects Entity.
package net.java.ao;

public interface Entity {
    int getID();

    void save();
}
