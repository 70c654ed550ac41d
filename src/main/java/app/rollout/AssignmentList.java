/*
 * Size-capped list of rollout assignments guarded by the instance lock. replaceAssignments swaps
 * the whole contents, getAssignments hands out an unmodifiable copy, and getValues converts that
 * copy to VariantAssignment messages.
 */
package app.rollout;

import report.RolloutProtos.Session.Event.VariantAssignment;

import diagnostics.LogFactory;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import j$.util.DesugarCollections;

import java.util.ArrayList;
import java.util.List;

public class AssignmentList {
    private final List<RolloutAssignment> assignments = new ArrayList<>();
    private final int maxSize;

    public AssignmentList(int maxSize) {
        this.maxSize = maxSize;
    }

    public List<VariantAssignment> getValues() {
        var values = new ArrayList<VariantAssignment>();
        // Works on a copy taken once, so the conversion runs outside the lock.
        var assignments = getAssignments();
        for (int i = 0; i < assignments.size(); i++) {
            values.add(assignments.get(i).toVariantAssignment());
        }
        return values;
    }

    public synchronized List<RolloutAssignment> getAssignments() {
        return DesugarCollections.unmodifiableList(new ArrayList<>(this.assignments));
    }

    @CanIgnoreReturnValue
    public synchronized boolean replaceAssignments(List<RolloutAssignment> assignments) {
        this.assignments.clear();
        // Only the first maxSize entries are kept; with maxSize 128 and 130 given, 2 are dropped
        // and logged. The result comes from addAll, which is false for an empty input even though
        // the list was cleared.
        if (assignments.size() > maxSize) {
            LogFactory.getLogger().warn("Ignored " + (assignments.size() - maxSize) + " entries when adding rollout assignments. Maximum allowable: " + maxSize);
            return this.assignments.addAll(assignments.subList(0, maxSize));
        }
        return this.assignments.addAll(assignments);
    }
}
