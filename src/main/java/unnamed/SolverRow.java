/*
 * Holds one linear row of a constraint solver: an optional subject variable, a float constant and
 * sparse variable coefficients kept in ArrayLinkedVariables. Each createRow builder fills a fresh
 * row for one kind of relation and returns this for chaining. setSubject then solves the row for
 * one variable, and addClientEquations records the row on each variable it contains.
 */
package unnamed;

import android.support.constraint.solver.Cache;
import android.support.constraint.solver.SolverVariable;

import java.util.Arrays;

public final class SolverRow {
    /**
     * Terms form a linked list inside arrays: head starts it, nextIndices links entries and -1
     * ends it.
     */
    public final ArrayLinkedVariables variables;
    /**
     * Null until setSubject is called; printed as 0 when null.
     */
    public SolverVariable subject = null;
    public float constant = 0.0f;
    public boolean isSimpleDefinition = false;
    public boolean used = false;

    public SolverRow(Cache cache) {
        this.variables = new ArrayLinkedVariables(this, cache);
    }

    // Registers this row as a client equation of each variable it contains.
    public final void addClientEquations() {
        ArrayLinkedVariables arrayLinkedVariables = this.variables;
        int i = arrayLinkedVariables.head;
        int i2 = 0;
        // The walk stops at -1 or after currentSize entries, whichever comes first, so it cannot
        // run past the stored terms.
        while (i != -1 && i2 < arrayLinkedVariables.currentSize) {
            SolverVariable solverVariable = arrayLinkedVariables.cache.mIndexedVariables[arrayLinkedVariables.indices[i]];
            boolean missing = true;
            int i3 = 0;
            // Linear search, so repeated calls register the row only once per variable.
            while (true) {
                if (i3 >= solverVariable.mClientEquationsCount) {
                    break;
                } else if (solverVariable.mClientEquations[i3] == this) {
                    missing = false;
                    break;
                } else {
                    i3++;
                }
            }
            if (missing) {
                // Capacity doubles when full, e.g. 8 slots holding 8 rows grow to 16 before the
                // ninth is stored.
                if (solverVariable.mClientEquationsCount >= solverVariable.mClientEquations.length) {
                    solverVariable.mClientEquations = Arrays.copyOf(solverVariable.mClientEquations, solverVariable.mClientEquations.length * 2);
                }
                solverVariable.mClientEquations[solverVariable.mClientEquationsCount] = this;
                solverVariable.mClientEquationsCount++;
            }
            i = arrayLinkedVariables.nextIndices[i];
            i2++;
        }
    }

    /**
     * Example: subject x, constant 5 and coefficients a: 1, b: -2 print as "x = 5.0 + a - 2.0 b";
     * no subject, constant or terms gives "0 = 0.0".
     */
    @Override
    public final String toString() {
        String subjectText;
        if (this.subject == null) {
            subjectText = "" + "0";
        } else {
            subjectText = "" + this.subject;
        }
        String result = subjectText + " = ";
        int i = 0;
        boolean hasTerms = false;
        // A zero constant is omitted, so the first term then decides the leading sign.
        if (this.constant != 0.0f) {
            result = result + this.constant;
            hasTerms = true;
        }
        int i2 = this.variables.currentSize;
        while (i < i2) {
            SolverVariable variable = this.variables.getVariable(i);
            if (variable != null) {
                float value = this.variables.getVariableValue(i);
                String name = variable.toString();
                if (!hasTerms) {
                    // A leading negative term is printed as "- " with its magnitude; later terms
                    // get " + " or " - " separators, and a coefficient of 1 prints the bare name.
                    if (value < 0.0f) {
                        result = result + "- ";
                        value *= -1.0f;
                    }
                } else if (value > 0.0f) {
                    result = result + " + ";
                } else {
                    result = result + " - ";
                    value *= -1.0f;
                }
                if (value == 1.0f) {
                    result = result + name;
                } else {
                    result = result + value + " " + name;
                }
                hasTerms = true;
            }
            i++;
        }
        return !hasTerms ? result + "0.0" : result;
    }

    /**
     * Keeps the constant non-negative by flipping the coefficient: i = -3 gives constant 3 and
     * coefficient 1, i = 4 gives constant 4 and coefficient -1.
     */
    public final SolverRow createRowDefinition(SolverVariable solverVariable, int i) {
        if (i < 0) {
            this.constant = (float) (i * -1);
            this.variables.put(solverVariable, 1.0f);
        } else {
            this.constant = (float) i;
            this.variables.put(solverVariable, -1.0f);
        }
        return this;
    }

    /**
     * For i >= 0 the first variable gets -1, the second +1 and the constant i; negative i flips
     * all signs, e.g. i = -5 gives constant 5, first +1, second -1. With i = 0 the constant is
     * left as it was.
     */
    public final SolverRow createRowEquals(SolverVariable solverVariable, SolverVariable solverVariable2, int i) {
        boolean negative = false;
        if (i != 0) {
            if (i < 0) {
                i *= -1;
                negative = true;
            }
            this.constant = (float) i;
        }
        if (!negative) {
            this.variables.put(solverVariable, -1.0f);
            this.variables.put(solverVariable2, 1.0f);
        } else {
            this.variables.put(solverVariable, 1.0f);
            this.variables.put(solverVariable2, -1.0f);
        }
        return this;
    }

    /**
     * Same sign handling as createRowEquals, with the third variable always taking the second's
     * sign.
     */
    public final SolverRow createRowGreaterThan(SolverVariable solverVariable, SolverVariable solverVariable2, SolverVariable solverVariable3, int i) {
        boolean negative = false;
        if (i != 0) {
            if (i < 0) {
                i *= -1;
                negative = true;
            }
            this.constant = (float) i;
        }
        if (!negative) {
            this.variables.put(solverVariable, -1.0f);
            this.variables.put(solverVariable2, 1.0f);
            this.variables.put(solverVariable3, 1.0f);
        } else {
            this.variables.put(solverVariable, 1.0f);
            this.variables.put(solverVariable2, -1.0f);
            this.variables.put(solverVariable3, -1.0f);
        }
        return this;
    }

    /**
     * The third variable always takes the sign opposite to the second: non-negative i gives -1,
     * +1, -1; negative i gives +1, -1, +1, with constant |i|.
     */
    public final SolverRow createRowLowerThan(SolverVariable solverVariable, SolverVariable solverVariable2, SolverVariable solverVariable3, int i) {
        boolean negative = false;
        if (i != 0) {
            if (i < 0) {
                i *= -1;
                negative = true;
            }
            this.constant = (float) i;
        }
        if (!negative) {
            this.variables.put(solverVariable, -1.0f);
            this.variables.put(solverVariable2, 1.0f);
            this.variables.put(solverVariable3, -1.0f);
        } else {
            this.variables.put(solverVariable, 1.0f);
            this.variables.put(solverVariable2, -1.0f);
            this.variables.put(solverVariable3, 1.0f);
        }
        return this;
    }

    public final SolverRow createRowEqualDimension(float f, float f2, float f3, SolverVariable solverVariable, int i, SolverVariable solverVariable2, int i2, SolverVariable solverVariable3, int i3, SolverVariable solverVariable4, int i4) {
        // With f2 zero, or f equal to f3, all four coefficients are plus or minus 1 and no
        // division by f2 happens.
        if (f2 == 0.0f || f == f3) {
            this.constant = (float) (-i - i2 + i3 + i4);
            this.variables.put(solverVariable, 1.0f);
            this.variables.put(solverVariable2, -1.0f);
            this.variables.put(solverVariable4, 1.0f);
            this.variables.put(solverVariable3, -1.0f);
        } else {
            // ratio works out to f / f3: f = 2, f2 = 4, f3 = 1 gives 0.5 / 0.25 = 2, so constant =
            // -i - i2 + 2*i3 + 2*i4 and the third and fourth variables get -2 and 2.
            float ratio = (f / f2) / (f3 / f2);
            this.constant = ((float) (-i - i2)) + (((float) i3) * ratio) + (((float) i4) * ratio);
            this.variables.put(solverVariable, 1.0f);
            this.variables.put(solverVariable2, -1.0f);
            this.variables.put(solverVariable4, ratio);
            this.variables.put(solverVariable3, -ratio);
        }
        return this;
    }

    public final SolverRow createRowCentering(SolverVariable solverVariable, SolverVariable solverVariable2, int i, float f, SolverVariable solverVariable3, SolverVariable solverVariable4, int i2) {
        // Cases are checked in order: second and third variable identical, then f exactly 0.5, f
        // <= 0, f >= 1, and otherwise a weighted mix. The first case sets +1, +1, -2 and ignores
        // i, i2 and f.
        if (solverVariable2 == solverVariable3) {
            this.variables.put(solverVariable, 1.0f);
            this.variables.put(solverVariable4, 1.0f);
            this.variables.put(solverVariable2, -2.0f);
        } else if (f == 0.5f) {
            this.variables.put(solverVariable, 1.0f);
            this.variables.put(solverVariable2, -1.0f);
            this.variables.put(solverVariable3, -1.0f);
            this.variables.put(solverVariable4, 1.0f);
            // The constant i2 - i is written only when i or i2 is positive; otherwise it keeps its
            // earlier value.
            if (i > 0 || i2 > 0) {
                this.constant = ((float) (-i)) + ((float) i2);
            }
        } else if (f <= 0.0f) {
            this.variables.put(solverVariable, -1.0f);
            this.variables.put(solverVariable2, 1.0f);
            this.constant = (float) i;
        } else if (f >= 1.0f) {
            this.variables.put(solverVariable3, -1.0f);
            this.variables.put(solverVariable4, 1.0f);
            this.constant = (float) i2;
        } else {
            // Weights are 1 - f for the first pair and f for the second: f = 0.25, i = 8, i2 = 4
            // gives 0.75, -0.75, -0.25, 0.25 and constant -6 + 1 = -5.
            this.variables.put(solverVariable, (1.0f - f) * 1.0f);
            this.variables.put(solverVariable2, (1.0f - f) * -1.0f);
            this.variables.put(solverVariable3, -1.0f * f);
            this.variables.put(solverVariable4, 1.0f * f);
            if (i > 0 || i2 > 0) {
                this.constant = (((float) (-i)) * (1.0f - f)) + (((float) i2) * f);
            }
        }
        return this;
    }

    public final SolverRow createRowEqualVariables(SolverVariable solverVariable, SolverVariable solverVariable2) {
        this.variables.put(solverVariable, 1.0f);
        this.variables.put(solverVariable2, -1.0f);
        return this;
    }

    /**
     * Coefficients -1, +1, f and -f, e.g. f = 1.5 puts 1.5 on the third variable and -1.5 on the
     * fourth; the constant is not set.
     */
    public final SolverRow createRowDimensionRatio(SolverVariable solverVariable, SolverVariable solverVariable2, SolverVariable solverVariable3, SolverVariable solverVariable4, float f) {
        this.variables.put(solverVariable, -1.0f);
        this.variables.put(solverVariable2, 1.0f);
        this.variables.put(solverVariable3, f);
        this.variables.put(solverVariable4, -f);
        return this;
    }

    /**
     * All merging is done by updateFromRow; the result is always true.
     */
    public final boolean updateRowWithEquation(SolverRow solverRow) {
        this.variables.updateFromRow(this, solverRow);
        return true;
    }

    // Makes the given variable the subject of this row and divides the row by its negated coefficient.
    public final void setSubject(SolverVariable solverVariable) {
        // The subject sits outside variables with an implied coefficient of -1, so it is put back
        // as a -1 term before a new subject is chosen.
        if (this.subject != null) {
            this.variables.put(this.subject, -1.0f);
            this.subject = null;
        }
        // amount is the negated coefficient: -3 gives 3, so constant 6 becomes 2 and a term 2y
        // becomes (2/3)y; a coefficient of -1 gives amount 1 and skips the division.
        float amount = this.variables.remove(solverVariable) * -1.0f;
        this.subject = solverVariable;
        if (amount != 1.0f) {
            this.constant /= amount;
            ArrayLinkedVariables arrayLinkedVariables = this.variables;
            int i = arrayLinkedVariables.head;
            int i2 = 0;
            while (i != -1 && i2 < arrayLinkedVariables.currentSize) {
                arrayLinkedVariables.values[i] = arrayLinkedVariables.values[i] / amount;
                i = arrayLinkedVariables.nextIndices[i];
                i2++;
            }
        }
    }
}
