/*
 * Two modes of a two-loan comparison screen share this click handler. Mode 0 clears the screen.
 * Every other mode checks six text inputs in a fixed order and parses them. It then computes a
 * monthly instalment, a total payable amount and the interest for each loan, plus the gap between
 * the two loans, and writes these twelve results into labels on the fragment. The share text is
 * then built by reading those labels back, so the labels must be filled first. All state read or
 * written (inputs, labels, periodUnit, shareText, resultCard) lives on the owning fragment, not on
 * this listener.
 */
package app.emi;

import app.util.CompatUtils;
import com.daltato.home.loan.emi.calculator.R;
import kotlin.jvm.internal.Intrinsics;
import host.HostActivity;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Each instance is bound to one fragment and one fixed mode. onClick branches on that mode, so two
 * instances on the same fragment share every input, label, periodUnit and shareText.
 */
public final class EmiClickListener implements View.OnClickListener {
    /**
     * The switch has only case 0 and default, so 0 selects reset and every other value, such as 1
     * or -1, selects comparison. Final, so an instance never changes its behaviour.
     */
    public final int mode;
    /**
     * The fragment whose views and fields the click reads and writes. It is not checked here; the
     * null check happens at the start of each onClick branch.
     */
    public final EmiCalculatorFragment owner;

    /**
     * Only stores its two arguments; no validation or view lookup happens until a click arrives.
     */
    public EmiClickListener(EmiCalculatorFragment emiCalculatorFragment, int mode) {
        this.mode = mode;
        this.owner = emiCalculatorFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            // Reset: empties all six inputs, returns the term unit to years and hides the result
            // card. Labels and shareText are not cleared; the next calculation overwrites them.
            case 0:
                EmiCalculatorFragment resetFragment = this.owner;
                // Throws before any field is touched if the listener was built with a null
                // fragment.
                Intrinsics.checkNotNullParameter(resetFragment, "this$0");
                TextView termOneField = resetFragment.termOneInput;
                // Each checkNotNull throws if that view field is null. Because clearing happens
                // field by field, a null later field leaves the earlier fields already emptied.
                Intrinsics.checkNotNull(termOneField);
                // Order of clearing is term, rate, amount for each loan; nothing later depends on
                // this order.
                termOneField.setText("");
                TextView termTwoField = resetFragment.termTwoInput;
                Intrinsics.checkNotNull(termTwoField);
                termTwoField.setText("");
                TextView rateOneField = resetFragment.rateOneInput;
                Intrinsics.checkNotNull(rateOneField);
                rateOneField.setText("");
                TextView rateTwoField = resetFragment.rateTwoInput;
                Intrinsics.checkNotNull(rateTwoField);
                rateTwoField.setText("");
                TextView amountOneField = resetFragment.amountOneInput;
                Intrinsics.checkNotNull(amountOneField);
                amountOneField.setText("");
                TextView amountTwoField = resetFragment.amountTwoInput;
                Intrinsics.checkNotNull(amountTwoField);
                amountTwoField.setText("");
                // periodUnit 0 makes the next calculation read both terms as years.
                // yearsButton is checked in the same step so the toggle and the field agree
                // after a reset.
                resetFragment.periodUnit = 0;
                // yearsButton is read through the fragment just like the inputs and must be
                // non-null at this point, or the reset stops after periodUnit has already been set
                // to 0.
                CompoundButton yearsButton = resetFragment.yearsButton;
                Intrinsics.checkNotNull(yearsButton);
                yearsButton.setChecked(true);
                // resultCard must also be non-null here, even though the branch below may not need
                // to change it.
                View shownCard = resetFragment.resultCard;
                Intrinsics.checkNotNull(shownCard);
                // The check only skips a redundant call; either way the method returns.
                if (shownCard.getVisibility() == View.VISIBLE) {
                    View card = resetFragment.resultCard;
                    Intrinsics.checkNotNull(card);
                    // GONE rather than INVISIBLE, so the card also gives up its layout space until
                    // a later calculation sets it VISIBLE again.
                    card.setVisibility(View.GONE);
                    return;
                }
                return;
            default:
                // Compare two loans; rates are annual. Fields are checked
                // in the order amount 1, amount 2, term 1, term 2, rate 1, rate 2. Only the first
                // empty one is reported; a term of 0 or a rate of only a dot counts as empty.
                EmiCalculatorFragment fragment = this.owner;
                // Same null guard as the reset branch; past it, the input fields themselves are
                // dereferenced without checks.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Every field is trimmed of leading and trailing characters <= ' ' before it is used.
                String amountOne = fragment.amountOneInput.getText().toString();
                int amountOneEnd = amountOne.length() - 1;
                int amountOneStart = 0;
                boolean amountOneFound = false;
                // The loop first advances start past leading characters up to ' ', then walks end
                // back past trailing ones, and the found flag decides which end charAt reads.
                // Example: "  500 " ends with start 2 and end 4, so subSequence(2, 5) is "500".
                while (amountOneStart <= amountOneEnd) {
                    boolean whitespace = Intrinsics.compare(amountOne.charAt(!amountOneFound ? amountOneStart : amountOneEnd), ' ') <= 0;
                    if (!amountOneFound) {
                        if (!whitespace) {
                            amountOneFound = true;
                        } else {
                            amountOneStart++;
                        }
                    } else if (!whitespace) {
                        break;
                    } else {
                        amountOneEnd--;
                    }
                }
                // This test wraps the whole calculation. If amount one is empty, control skips
                // straight to the Toast at the end of the method, so its message is the only one
                // checked outside the nested chain.
                if (!TextUtils.isEmpty(amountOne.subSequence(amountOneStart, amountOneEnd + 1).toString())) {
                    String amountTwo = fragment.amountTwoInput.getText().toString();
                    int amountTwoEnd = amountTwo.length() - 1;
                    int amountTwoStart = 0;
                    boolean amountTwoFound = false;
                    // An empty field gives end = -1, so the loop body never runs and
                    // subSequence(0, 0) yields "", which fails the emptiness test below.
                    while (amountTwoStart <= amountTwoEnd) {
                        boolean whitespace = Intrinsics.compare(amountTwo.charAt(!amountTwoFound ? amountTwoStart : amountTwoEnd), ' ') <= 0;
                        if (!amountTwoFound) {
                            if (!whitespace) {
                                amountTwoFound = true;
                            } else {
                                amountTwoStart++;
                            }
                        } else if (!whitespace) {
                            break;
                        } else {
                            amountTwoEnd--;
                        }
                    }
                    // An amount of "0" passes this test; only blank text is rejected for amounts,
                    // unlike terms and rates below.
                    if (TextUtils.isEmpty(amountTwo.subSequence(amountTwoStart, amountTwoEnd + 1).toString())) {
                        // Each field has its own message.
                        Toast.makeText(fragment.hostActivity, fragment.getResources().getText(R.string.compare_enter_amount_two), Toast.LENGTH_LONG).show();
                        return;
                    }
                    String termOne = fragment.termOneInput.getText().toString();
                    int termOneEnd = termOne.length() - 1;
                    int termOneStart = 0;
                    boolean termOneFound = false;
                    // Tab and newline count as whitespace here because both are below ' ', so "
                    // 12\n" trims to "12".
                    while (termOneStart <= termOneEnd) {
                        boolean whitespace = Intrinsics.compare(termOne.charAt(!termOneFound ? termOneStart : termOneEnd), ' ') <= 0;
                        if (!termOneFound) {
                            if (!whitespace) {
                                termOneFound = true;
                            } else {
                                termOneStart++;
                            }
                        } else if (!whitespace) {
                            break;
                        } else {
                            termOneEnd--;
                        }
                    }
                    // Stripping leading zeros is only for the emptiness test. "000" becomes "" and
                    // is rejected, while "010" becomes "10" and passes. The untouched trimmed text
                    // is what gets parsed later.
                    if (TextUtils.isEmpty(termOne.subSequence(termOneStart, termOneEnd + 1).toString().replaceFirst("^0+", ""))) {
                        Toast.makeText(fragment.hostActivity, fragment.getResources().getText(R.string.compare_enter_term_one), Toast.LENGTH_LONG).show();
                        return;
                    }
                    String termTwo = fragment.termTwoInput.getText().toString();
                    int termTwoEnd = termTwo.length() - 1;
                    int termTwoStart = 0;
                    boolean termTwoFound = false;
                    // For all spaces, such as "   ", start walks 0 to 3 while end stays 2. The
                    // loop exits with start past end, and subSequence(3, 3) is "".
                    while (termTwoStart <= termTwoEnd) {
                        boolean whitespace = Intrinsics.compare(termTwo.charAt(!termTwoFound ? termTwoStart : termTwoEnd), ' ') <= 0;
                        if (!termTwoFound) {
                            if (!whitespace) {
                                termTwoFound = true;
                            } else {
                                termTwoStart++;
                            }
                        } else if (!whitespace) {
                            break;
                        } else {
                            termTwoEnd--;
                        }
                    }
                    // Same leading-zero rule as term one, so a second loan of "0" years or months
                    // stops here with its own message.
                    if (TextUtils.isEmpty(termTwo.subSequence(termTwoStart, termTwoEnd + 1).toString().replaceFirst("^0+", ""))) {
                        Toast.makeText(fragment.hostActivity, fragment.getResources().getText(R.string.compare_enter_term_two), Toast.LENGTH_LONG).show();
                        return;
                    }
                    String rateOne = fragment.rateOneInput.getText().toString();
                    int rateOneEnd = rateOne.length() - 1;
                    int rateOneStart = 0;
                    boolean rateOneFound = false;
                    // Only the two ends are walked; characters inside, including spaces, stay in
                    // place, so "7 . 5" keeps its inner spaces.
                    while (rateOneStart <= rateOneEnd) {
                        boolean whitespace = Intrinsics.compare(rateOne.charAt(!rateOneFound ? rateOneStart : rateOneEnd), ' ') <= 0;
                        if (!rateOneFound) {
                            if (!whitespace) {
                                rateOneFound = true;
                            } else {
                                rateOneStart++;
                            }
                        } else if (!whitespace) {
                            break;
                        } else {
                            rateOneEnd--;
                        }
                    }
                    // replace removes every dot, so ".", ".." and "" are all rejected. "0" and
                    // "0.0" (which becomes "00") pass, and a zero rate later takes the
                    // principal-over-months branch.
                    if (TextUtils.isEmpty(rateOne.subSequence(rateOneStart, rateOneEnd + 1).toString().replace(".", ""))) {
                        Toast.makeText(fragment.hostActivity, fragment.getResources().getText(R.string.compare_enter_rate_one), Toast.LENGTH_LONG).show();
                        return;
                    }
                    String rateTwo = fragment.rateTwoInput.getText().toString();
                    int rateTwoEnd = rateTwo.length() - 1;
                    int rateTwoStart = 0;
                    boolean rateTwoFound = false;
                    // The loop ends either on break, when the end pointer meets a character above
                    // ' ', or when start passes end on blank text.
                    while (rateTwoStart <= rateTwoEnd) {
                        boolean whitespace = Intrinsics.compare(rateTwo.charAt(!rateTwoFound ? rateTwoStart : rateTwoEnd), ' ') <= 0;
                        if (!rateTwoFound) {
                            if (!whitespace) {
                                rateTwoFound = true;
                            } else {
                                rateTwoStart++;
                            }
                        } else if (!whitespace) {
                            break;
                        } else {
                            rateTwoEnd--;
                        }
                    }
                    // This is the last check; reaching the next line means all six fields held
                    // something beyond whitespace, dots or leading zeros.
                    if (TextUtils.isEmpty(rateTwo.subSequence(rateTwoStart, rateTwoEnd + 1).toString().replace(".", ""))) {
                        Toast.makeText(fragment.hostActivity, fragment.getResources().getText(R.string.compare_enter_rate_two), Toast.LENGTH_LONG).show();
                        return;
                    }
                    // The validation pass kept only a yes or no per field, so from here each input
                    // is read and trimmed a second time. The parse order is amount two, amount
                    // one, rate two, rate one, term two, term one.
                    HostActivity amountTwoContext = fragment.hostActivity;
                    // Throws if the fragment's host activity is null. The Toast calls above pass
                    // the same reference without this check.
                    Intrinsics.checkNotNull(amountTwoContext);
                    String amountTwoText = fragment.amountTwoInput.getText().toString();
                    int amountTwoTextEnd = amountTwoText.length() - 1;
                    int amountTwoTextStart = 0;
                    boolean amountTwoTextFound = false;
                    // Identical trimming to the validation pass over the same field, so it gives
                    // the same text the emptiness test accepted.
                    while (amountTwoTextStart <= amountTwoTextEnd) {
                        boolean whitespace = Intrinsics.compare(amountTwoText.charAt(!amountTwoTextFound ? amountTwoTextStart : amountTwoTextEnd), ' ') <= 0;
                        if (!amountTwoTextFound) {
                            if (!whitespace) {
                                amountTwoTextFound = true;
                            } else {
                                amountTwoTextStart++;
                            }
                        } else if (!whitespace) {
                            break;
                        } else {
                            amountTwoTextEnd--;
                        }
                    }
                    // Amounts and rates go through CompatUtils.removeCommas with the host activity
                    // before Double.parseDouble.
                    double principalAmountLoan2 = Double.parseDouble(CompatUtils.removeCommas(amountTwoContext, amountTwoText.subSequence(amountTwoTextStart, amountTwoTextEnd + 1).toString()));
                    HostActivity amountOneContext = fragment.hostActivity;
                    Intrinsics.checkNotNull(amountOneContext);
                    String amountOneText = fragment.amountOneInput.getText().toString();
                    int amountOneTextEnd = amountOneText.length() - 1;
                    int amountOneTextStart = 0;
                    boolean amountOneTextFound = false;
                    // Second trim of amount one, which has already passed the first check in this
                    // click.
                    while (amountOneTextStart <= amountOneTextEnd) {
                        boolean whitespace = Intrinsics.compare(amountOneText.charAt(!amountOneTextFound ? amountOneTextStart : amountOneTextEnd), ' ') <= 0;
                        if (!amountOneTextFound) {
                            if (!whitespace) {
                                amountOneTextFound = true;
                            } else {
                                amountOneTextStart++;
                            }
                        } else if (!whitespace) {
                            break;
                        } else {
                            amountOneTextEnd--;
                        }
                    }
                    // The principal is kept unrounded as a double; rounding to two decimals
                    // happens only when the labels are written.
                    double principalAmountLoan1 = Double.parseDouble(CompatUtils.removeCommas(amountOneContext, amountOneText.subSequence(amountOneTextStart, amountOneTextEnd + 1).toString()));
                    HostActivity rateTwoContext = fragment.hostActivity;
                    Intrinsics.checkNotNull(rateTwoContext);
                    String rateTwoText = fragment.rateTwoInput.getText().toString();
                    int rateTwoTextEnd = rateTwoText.length() - 1;
                    int rateTwoTextStart = 0;
                    boolean rateTwoTextFound = false;
                    // Rates are trimmed and passed through removeCommas exactly like the amounts.
                    while (rateTwoTextStart <= rateTwoTextEnd) {
                        boolean whitespace = Intrinsics.compare(rateTwoText.charAt(!rateTwoTextFound ? rateTwoTextStart : rateTwoTextEnd), ' ') <= 0;
                        if (!rateTwoTextFound) {
                            if (!whitespace) {
                                rateTwoTextFound = true;
                            } else {
                                rateTwoTextStart++;
                            }
                        } else if (!whitespace) {
                            break;
                        } else {
                            rateTwoTextEnd--;
                        }
                    }
                    // The rate is an annual percentage, so "9" means 9 % a year and is divided by
                    // 12 and then by 100 below.
                    double interestRateLoan2 = Double.parseDouble(CompatUtils.removeCommas(rateTwoContext, rateTwoText.subSequence(rateTwoTextStart, rateTwoTextEnd + 1).toString()));
                    HostActivity rateOneContext = fragment.hostActivity;
                    Intrinsics.checkNotNull(rateOneContext);
                    String rateOneText = fragment.rateOneInput.getText().toString();
                    int rateOneTextEnd = rateOneText.length() - 1;
                    int rateOneTextStart = 0;
                    boolean rateOneTextFound = false;
                    // Second trim of rate one; the share text later reads this same input a third
                    // time, still as typed.
                    while (rateOneTextStart <= rateOneTextEnd) {
                        boolean whitespace = Intrinsics.compare(rateOneText.charAt(!rateOneTextFound ? rateOneTextStart : rateOneTextEnd), ' ') <= 0;
                        if (!rateOneTextFound) {
                            if (!whitespace) {
                                rateOneTextFound = true;
                            } else {
                                rateOneTextStart++;
                            }
                        } else if (!whitespace) {
                            break;
                        } else {
                            rateOneTextEnd--;
                        }
                    }
                    // A rate parsed from "0.0" is exactly 0.0, so the equality test in the
                    // instalment step selects the principal-over-months branch.
                    double interestRateLoan1 = Double.parseDouble(CompatUtils.removeCommas(rateOneContext, rateOneText.subSequence(rateOneTextStart, rateOneTextEnd + 1).toString()));
                    String termTwoText = fragment.termTwoInput.getText().toString();
                    int termTwoTextEnd = termTwoText.length() - 1;
                    int termTwoTextStart = 0;
                    boolean termTwoTextFound = false;
                    // Terms get the same trim but no removeCommas call before parsing.
                    while (termTwoTextStart <= termTwoTextEnd) {
                        boolean whitespace = Intrinsics.compare(termTwoText.charAt(!termTwoTextFound ? termTwoTextStart : termTwoTextEnd), ' ') <= 0;
                        if (!termTwoTextFound) {
                            if (!whitespace) {
                                termTwoTextFound = true;
                            } else {
                                termTwoTextStart++;
                            }
                        } else if (!whitespace) {
                            break;
                        } else {
                            termTwoTextEnd--;
                        }
                    }
                    // Integer.parseInt takes the trimmed term as typed. Leading zeros are allowed
                    // ("010" gives 10), while text it cannot read as an int throws
                    // NumberFormatException, uncaught here.
                    int loanTermLoan2 = Integer.parseInt(termTwoText.subSequence(termTwoTextStart, termTwoTextEnd + 1).toString());
                    String termOneText = fragment.termOneInput.getText().toString();
                    int termOneTextEnd = termOneText.length() - 1;
                    int termOneTextStart = 0;
                    boolean termOneTextFound = false;
                    // Term one is the last field parsed; all six numbers exist from here on.
                    while (termOneTextStart <= termOneTextEnd) {
                        boolean whitespace = Intrinsics.compare(termOneText.charAt(!termOneTextFound ? termOneTextStart : termOneTextEnd), ' ') <= 0;
                        if (!termOneTextFound) {
                            if (!whitespace) {
                                termOneTextFound = true;
                            } else {
                                termOneTextStart++;
                            }
                        } else if (!whitespace) {
                            break;
                        } else {
                            termOneTextEnd--;
                        }
                    }
                    // Both terms are now months if periodUnit is 1-style monthly input, or still
                    // years until the multiply below when periodUnit is 0.
                    int loanTermLoan1 = Integer.parseInt(termOneText.subSequence(termOneTextStart, termOneTextEnd + 1).toString());
                    // Mode 0 means the terms were entered in years.
                    if (fragment.periodUnit == 0) {
                        // Example: 20 years becomes 240 months. In any other unit the typed
                        // numbers are used as months unchanged.
                        loanTermLoan2 *= 12;
                        loanTermLoan1 *= 12;
                    }
                    // Held as a double so the divisions below are floating point; an int 12 with
                    // double rates would give the same result.
                    double monthsPerYear = 12;
                    // Still a percentage per month: 9 % a year gives 0.75 here, and the /100.0
                    // inside the power turns it into 0.0075.
                    double monthlyRateLoan2 = interestRateLoan2 / monthsPerYear;
                    double monthlyRateLoan1 = interestRateLoan1 / monthsPerYear;
                    double termLoan2 = loanTermLoan2;
                    // growth is (1 + r)^n. For 0.75 % over 240 months, 1.0075^240 ≈ 6.0092. With r
                    // = 0 it is exactly 1.0, which is why the zero-rate branch exists.
                    double growthLoan2 = Math.pow((monthlyRateLoan2 / 100.0d) + 1.0d, termLoan2);
                    double termLoan1 = loanTermLoan1;
                    double growthLoan1 = Math.pow((monthlyRateLoan1 / 100.0d) + 1.0d, termLoan1);
                    // EMI = P * r * (1 + r)^n / ((1 + r)^n - 1)
                    double emiLoan1 = monthlyRateLoan1 == 0.0d ? principalAmountLoan1 / termLoan1 : monthlyRateLoan1 * principalAmountLoan1 / 100.0d * growthLoan1 / (growthLoan1 - 1.0d);
                    // Worked example: P = 100000, 12 % a year, 12 months gives 100000 × 0.01 ×
                    // 1.126825 / 0.126825 ≈ 8884.88 per month. A rate of 0 makes growth exactly 1
                    // and the expression 0 / 0, so that loan pays its principal over the months.
                    double emiLoan2 = monthlyRateLoan2 == 0.0d ? principalAmountLoan2 / termLoan2 : principalAmountLoan2 * monthlyRateLoan2 / 100.0d * growthLoan2 / (growthLoan2 - 1.0d);
                    // Only the magnitude is kept, so the label does not say which loan costs more.
                    // For example, 8997.27 against 8884.88 gives 112.39 either way round.
                    double emiDifference = emiLoan1 - emiLoan2;
                    if (emiDifference < 0.0d) {
                        emiDifference *= -1;
                    }
                    // US symbols fix the decimal separator to '.', which Double.parseDouble
                    // requires whatever the device locale. "#.##" adds no grouping and drops
                    // trailing zeros: 10000.0 gives "10000" and 8997.2649 gives "8997.26".
                    // DecimalFormat rounds HALF_EVEN by default.
                    DecimalFormat df2 = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
                    // Totals use the unrounded instalment. 8997.27 × 240 ≈ 2,159,344, so the
                    // interest on the next lines is about 1,159,344 on a 1,000,000 principal.
                    double totalPayableLoan2 = emiLoan2 * termLoan2;
                    double totalPayableLoan1 = termLoan1 * emiLoan1;
                    double totalPayableGap = totalPayableLoan1 - totalPayableLoan2;
                    double payableInterestLoan2 = totalPayableLoan2 - principalAmountLoan2;
                    // All four difference values are made non-negative by these ternaries; the
                    // same effect as the if-block used for the instalment gap.
                    double totalPayableDifference = totalPayableGap < 0.0d ? totalPayableGap * -1 : totalPayableGap;
                    double payableInterestLoan1 = totalPayableLoan1 - principalAmountLoan1;
                    double interestGap = payableInterestLoan1 - payableInterestLoan2;
                    // The principal gap comes straight from the parsed amounts, with no rounding
                    // before the label step.
                    double principalGap = principalAmountLoan1 - principalAmountLoan2;
                    double principalAmountDifference = principalGap < 0.0d ? principalGap * -1 : principalGap;
                    double interestDifference = interestGap < 0.0d ? interestGap * -1 : interestGap;
                    // Each result goes through three steps. It is rounded to two decimals by df2,
                    // parsed back, and regrouped with the device locale's NumberFormat, which
                    // gives "106,618.55" under Locale.US. That text is passed through formatAmount.
                    fragment.payableOneLabel.setText(fragment.formatAmount(NumberFormat.getNumberInstance(Locale.getDefault()).format(Double.parseDouble(df2.format(totalPayableLoan1))) + ""));
                    fragment.payableTwoLabel.setText(fragment.formatAmount(NumberFormat.getNumberInstance(Locale.getDefault()).format(Double.parseDouble(df2.format(totalPayableLoan2))) + ""));
                    fragment.payableDifferenceLabel.setText(fragment.formatAmount(NumberFormat.getNumberInstance(Locale.getDefault()).format(Double.parseDouble(df2.format(totalPayableDifference))) + ""));
                    // Getting a NumberFormat per label creates a new formatter each time; the
                    // results are identical because the locale is read on each call.
                    fragment.emiOneLabel.setText(fragment.formatAmount(NumberFormat.getNumberInstance(Locale.getDefault()).format(Double.parseDouble(df2.format(emiLoan1))) + ""));
                    fragment.emiTwoLabel.setText(fragment.formatAmount(NumberFormat.getNumberInstance(Locale.getDefault()).format(Double.parseDouble(df2.format(emiLoan2))) + ""));
                    fragment.emiDifferenceLabel.setText(fragment.formatAmount(NumberFormat.getNumberInstance(Locale.getDefault()).format(Double.parseDouble(df2.format(emiDifference))) + ""));
                    // Principals are shown after the same round-and-regroup path, so an amount
                    // typed as "500000.456" appears rounded to two decimals.
                    fragment.principalOneLabel.setText(fragment.formatAmount(NumberFormat.getNumberInstance(Locale.getDefault()).format(Double.parseDouble(df2.format(principalAmountLoan1))) + ""));
                    fragment.principalTwoLabel.setText(fragment.formatAmount(NumberFormat.getNumberInstance(Locale.getDefault()).format(Double.parseDouble(df2.format(principalAmountLoan2))) + ""));
                    fragment.principalDifferenceLabel.setText(fragment.formatAmount(NumberFormat.getNumberInstance(Locale.getDefault()).format(Double.parseDouble(df2.format(principalAmountDifference))) + ""));
                    // Interest can only be negative through rounding noise; no clamp is applied
                    // before display.
                    fragment.interestOneLabel.setText(fragment.formatAmount(NumberFormat.getNumberInstance(Locale.getDefault()).format(Double.parseDouble(df2.format(payableInterestLoan1))) + ""));
                    fragment.interestTwoLabel.setText(fragment.formatAmount(NumberFormat.getNumberInstance(Locale.getDefault()).format(Double.parseDouble(df2.format(payableInterestLoan2))) + ""));
                    fragment.interestDifferenceLabel.setText(fragment.formatAmount(NumberFormat.getNumberInstance(Locale.getDefault()).format(Double.parseDouble(df2.format(interestDifference))) + ""));
                    // The share text is composed from label text rather than the doubles, so
                    // anything formatAmount adds to a label also appears in the shared text.
                    StringBuilder loanOneSummary = new StringBuilder("Home Loan EMI Calculation\nComparing Loan\n\nLoan 1-->\nLoan Amount : ");
                    String shareAmountOne = fragment.principalOneLabel.getText().toString();
                    int shareAmountOneEnd = shareAmountOne.length() - 1;
                    int shareAmountOneStart = 0;
                    boolean shareAmountOneFound = false;
                    // Label text is trimmed the same way before it is appended, so any leading or
                    // trailing whitespace in a label does not reach shareText.
                    while (shareAmountOneStart <= shareAmountOneEnd) {
                        boolean whitespace = Intrinsics.compare(shareAmountOne.charAt(!shareAmountOneFound ? shareAmountOneStart : shareAmountOneEnd), ' ') <= 0;
                        if (!shareAmountOneFound) {
                            if (!whitespace) {
                                shareAmountOneFound = true;
                            } else {
                                shareAmountOneStart++;
                            }
                        } else if (!whitespace) {
                            break;
                        } else {
                            shareAmountOneEnd--;
                        }
                    }
                    loanOneSummary.append(shareAmountOne.subSequence(shareAmountOneStart, shareAmountOneEnd + 1).toString());
                    loanOneSummary.append("\nInterest Rate : ");
                    // The rate line uses the raw rate input, trimmed but not parsed or passed
                    // through removeCommas, so "9.50" is shown exactly as typed.
                    String shareRateOne = fragment.rateOneInput.getText().toString();
                    int shareRateOneEnd = shareRateOne.length() - 1;
                    int shareRateOneStart = 0;
                    boolean shareRateOneFound = false;
                    while (shareRateOneStart <= shareRateOneEnd) {
                        boolean whitespace = Intrinsics.compare(shareRateOne.charAt(!shareRateOneFound ? shareRateOneStart : shareRateOneEnd), ' ') <= 0;
                        if (!shareRateOneFound) {
                            if (!whitespace) {
                                shareRateOneFound = true;
                            } else {
                                shareRateOneStart++;
                            }
                        } else if (!whitespace) {
                            break;
                        } else {
                            shareRateOneEnd--;
                        }
                    }
                    loanOneSummary.append(shareRateOne.subSequence(shareRateOneStart, shareRateOneEnd + 1).toString());
                    loanOneSummary.append("%\nLoan Term : ");
                    StringBuilder loanOneTerm;
                    // periodUnit is read again here. In years mode the term was multiplied by 12
                    // above, so dividing by 12 gives back the typed years exactly: 240 / 12 = 20.
                    // Leading zeros are lost, so "020" prints as 20.
                    if (fragment.periodUnit == 0) {
                        loanOneTerm = new StringBuilder();
                        loanOneTerm.append(loanTermLoan1 / 12);
                        loanOneTerm.append(" Years");
                    } else {
                        loanOneTerm = new StringBuilder();
                        // In months mode the parsed value is printed, for example "18 Months",
                        // without conversion to years.
                        loanOneTerm.append(loanTermLoan1);
                        loanOneTerm.append(" Months");
                    }
                    loanOneSummary.append(loanOneTerm.toString());
                    // shareText is rebuilt in stages and holds a partial text between these
                    // assignments. Only the value after the last assignment is the complete share
                    // text.
                    fragment.shareText = loanOneSummary.toString();
                    // Each stage copies the previous shareText into a fresh builder, so the order
                    // of the assignments to shareText decides the final layout.
                    StringBuilder loanOneDetails = new StringBuilder();
                    loanOneDetails.append(fragment.shareText);
                    loanOneDetails.append("\n\nEMI : ");
                    // The principal is read from principalOneLabel both here and for the "Loan
                    // Amount" line.
                    String shareEmiOne = fragment.emiOneLabel.getText().toString();
                    int shareEmiOneEnd = shareEmiOne.length() - 1;
                    int shareEmiOneStart = 0;
                    boolean shareEmiOneFound = false;
                    while (shareEmiOneStart <= shareEmiOneEnd) {
                        boolean whitespace = Intrinsics.compare(shareEmiOne.charAt(!shareEmiOneFound ? shareEmiOneStart : shareEmiOneEnd), ' ') <= 0;
                        if (!shareEmiOneFound) {
                            if (!whitespace) {
                                shareEmiOneFound = true;
                            } else {
                                shareEmiOneStart++;
                            }
                        } else if (!whitespace) {
                            break;
                        } else {
                            shareEmiOneEnd--;
                        }
                    }
                    loanOneDetails.append(shareEmiOne.subSequence(shareEmiOneStart, shareEmiOneEnd + 1).toString());
                    loanOneDetails.append("\nTotal Interest : ");
                    // The total-interest line reads interestOneLabel, which was filled from
                    // payableInterestLoan1 above.
                    String shareInterestOne = fragment.interestOneLabel.getText().toString();
                    int shareInterestOneEnd = shareInterestOne.length() - 1;
                    int shareInterestOneStart = 0;
                    boolean shareInterestOneFound = false;
                    while (shareInterestOneStart <= shareInterestOneEnd) {
                        boolean whitespace = Intrinsics.compare(shareInterestOne.charAt(!shareInterestOneFound ? shareInterestOneStart : shareInterestOneEnd), ' ') <= 0;
                        if (!shareInterestOneFound) {
                            if (!whitespace) {
                                shareInterestOneFound = true;
                            } else {
                                shareInterestOneStart++;
                            }
                        } else if (!whitespace) {
                            break;
                        } else {
                            shareInterestOneEnd--;
                        }
                    }
                    loanOneDetails.append(shareInterestOne.subSequence(shareInterestOneStart, shareInterestOneEnd + 1).toString());
                    loanOneDetails.append("\nPrincipal Amount : ");
                    String sharePrincipalOne = fragment.principalOneLabel.getText().toString();
                    int sharePrincipalOneEnd = sharePrincipalOne.length() - 1;
                    int sharePrincipalOneStart = 0;
                    boolean sharePrincipalOneFound = false;
                    while (sharePrincipalOneStart <= sharePrincipalOneEnd) {
                        boolean whitespace = Intrinsics.compare(sharePrincipalOne.charAt(!sharePrincipalOneFound ? sharePrincipalOneStart : sharePrincipalOneEnd), ' ') <= 0;
                        if (!sharePrincipalOneFound) {
                            if (!whitespace) {
                                sharePrincipalOneFound = true;
                            } else {
                                sharePrincipalOneStart++;
                            }
                        } else if (!whitespace) {
                            break;
                        } else {
                            sharePrincipalOneEnd--;
                        }
                    }
                    loanOneDetails.append(sharePrincipalOne.subSequence(sharePrincipalOneStart, sharePrincipalOneEnd + 1).toString());
                    loanOneDetails.append("\nTotal Payable : ");
                    // Total payable comes from payableOneLabel, the first label set in the block
                    // above.
                    String sharePayableOne = fragment.payableOneLabel.getText().toString();
                    int sharePayableOneEnd = sharePayableOne.length() - 1;
                    int sharePayableOneStart = 0;
                    boolean sharePayableOneFound = false;
                    while (sharePayableOneStart <= sharePayableOneEnd) {
                        boolean whitespace = Intrinsics.compare(sharePayableOne.charAt(!sharePayableOneFound ? sharePayableOneStart : sharePayableOneEnd), ' ') <= 0;
                        if (!sharePayableOneFound) {
                            if (!whitespace) {
                                sharePayableOneFound = true;
                            } else {
                                sharePayableOneStart++;
                            }
                        } else if (!whitespace) {
                            break;
                        } else {
                            sharePayableOneEnd--;
                        }
                    }
                    loanOneDetails.append(sharePayableOne.subSequence(sharePayableOneStart, sharePayableOneEnd + 1).toString());
                    // The separator line closes the loan 1 section before loan 2 starts appending.
                    fragment.shareText = loanOneDetails.toString();
                    fragment.shareText = fragment.shareText + "\n\n------------------------------------";
                    StringBuilder loanTwoSummary = new StringBuilder();
                    // Loan 2 starts from the text built so far, including the loan 1 block and its
                    // separator.
                    loanTwoSummary.append(fragment.shareText);
                    loanTwoSummary.append("\n\nLoan 2-->\nLoan Amount : ");
                    // Loan 2 mirrors loan 1 with its own labels and the rate from rateTwoInput.
                    String shareAmountTwo = fragment.principalTwoLabel.getText().toString();
                    int shareAmountTwoEnd = shareAmountTwo.length() - 1;
                    int shareAmountTwoStart = 0;
                    boolean shareAmountTwoFound = false;
                    while (shareAmountTwoStart <= shareAmountTwoEnd) {
                        boolean whitespace = Intrinsics.compare(shareAmountTwo.charAt(!shareAmountTwoFound ? shareAmountTwoStart : shareAmountTwoEnd), ' ') <= 0;
                        if (!shareAmountTwoFound) {
                            if (!whitespace) {
                                shareAmountTwoFound = true;
                            } else {
                                shareAmountTwoStart++;
                            }
                        } else if (!whitespace) {
                            break;
                        } else {
                            shareAmountTwoEnd--;
                        }
                    }
                    loanTwoSummary.append(shareAmountTwo.subSequence(shareAmountTwoStart, shareAmountTwoEnd + 1).toString());
                    loanTwoSummary.append("\nInterest Rate : ");
                    // As for loan 1, the rate is the typed text of the second rate input, not the
                    // parsed double.
                    String shareRateTwo = fragment.rateTwoInput.getText().toString();
                    int shareRateTwoEnd = shareRateTwo.length() - 1;
                    int shareRateTwoStart = 0;
                    boolean shareRateTwoFound = false;
                    while (shareRateTwoStart <= shareRateTwoEnd) {
                        boolean whitespace = Intrinsics.compare(shareRateTwo.charAt(!shareRateTwoFound ? shareRateTwoStart : shareRateTwoEnd), ' ') <= 0;
                        if (!shareRateTwoFound) {
                            if (!whitespace) {
                                shareRateTwoFound = true;
                            } else {
                                shareRateTwoStart++;
                            }
                        } else if (!whitespace) {
                            break;
                        } else {
                            shareRateTwoEnd--;
                        }
                    }
                    loanTwoSummary.append(shareRateTwo.subSequence(shareRateTwoStart, shareRateTwoEnd + 1).toString());
                    loanTwoSummary.append("%\nLoan Term : ");
                    StringBuilder loanTwoTerm;
                    // Same exact division as for loan 1; both loans always share one term unit
                    // because periodUnit is read once per click.
                    if (fragment.periodUnit == 0) {
                        loanTwoTerm = new StringBuilder();
                        // Integer division is exact here for the same reason as in the loan 1
                        // branch: the value was multiplied by 12 in this same click.
                        loanTwoTerm.append(loanTermLoan2 / 12);
                        loanTwoTerm.append(" Years");
                    } else {
                        loanTwoTerm = new StringBuilder();
                        loanTwoTerm.append(loanTermLoan2);
                        loanTwoTerm.append(" Months");
                    }
                    loanTwoSummary.append(loanTwoTerm.toString());
                    // After this assignment shareText holds both headers and the loan 2 summary,
                    // but not yet the loan 2 figures.
                    fragment.shareText = loanTwoSummary.toString();
                    StringBuilder loanTwoDetails = new StringBuilder();
                    loanTwoDetails.append(fragment.shareText);
                    loanTwoDetails.append("\n\nEMI : ");
                    // The loan 2 figures are read from the second-loan labels in the same order as
                    // for loan 1: EMI, interest, principal, payable.
                    String shareEmiTwo = fragment.emiTwoLabel.getText().toString();
                    int shareEmiTwoEnd = shareEmiTwo.length() - 1;
                    int shareEmiTwoStart = 0;
                    boolean shareEmiTwoFound = false;
                    while (shareEmiTwoStart <= shareEmiTwoEnd) {
                        boolean whitespace = Intrinsics.compare(shareEmiTwo.charAt(!shareEmiTwoFound ? shareEmiTwoStart : shareEmiTwoEnd), ' ') <= 0;
                        if (!shareEmiTwoFound) {
                            if (!whitespace) {
                                shareEmiTwoFound = true;
                            } else {
                                shareEmiTwoStart++;
                            }
                        } else if (!whitespace) {
                            break;
                        } else {
                            shareEmiTwoEnd--;
                        }
                    }
                    loanTwoDetails.append(shareEmiTwo.subSequence(shareEmiTwoStart, shareEmiTwoEnd + 1).toString());
                    loanTwoDetails.append("\nTotal Interest : ");
                    String shareInterestTwo = fragment.interestTwoLabel.getText().toString();
                    int shareInterestTwoEnd = shareInterestTwo.length() - 1;
                    int shareInterestTwoStart = 0;
                    boolean shareInterestTwoFound = false;
                    while (shareInterestTwoStart <= shareInterestTwoEnd) {
                        boolean whitespace = Intrinsics.compare(shareInterestTwo.charAt(!shareInterestTwoFound ? shareInterestTwoStart : shareInterestTwoEnd), ' ') <= 0;
                        if (!shareInterestTwoFound) {
                            if (!whitespace) {
                                shareInterestTwoFound = true;
                            } else {
                                shareInterestTwoStart++;
                            }
                        } else if (!whitespace) {
                            break;
                        } else {
                            shareInterestTwoEnd--;
                        }
                    }
                    loanTwoDetails.append(shareInterestTwo.subSequence(shareInterestTwoStart, shareInterestTwoEnd + 1).toString());
                    loanTwoDetails.append("\nPrincipal Amount : ");
                    String sharePrincipalTwo = fragment.principalTwoLabel.getText().toString();
                    int sharePrincipalTwoEnd = sharePrincipalTwo.length() - 1;
                    int sharePrincipalTwoStart = 0;
                    boolean sharePrincipalTwoFound = false;
                    while (sharePrincipalTwoStart <= sharePrincipalTwoEnd) {
                        boolean whitespace = Intrinsics.compare(sharePrincipalTwo.charAt(!sharePrincipalTwoFound ? sharePrincipalTwoStart : sharePrincipalTwoEnd), ' ') <= 0;
                        if (!sharePrincipalTwoFound) {
                            if (!whitespace) {
                                sharePrincipalTwoFound = true;
                            } else {
                                sharePrincipalTwoStart++;
                            }
                        } else if (!whitespace) {
                            break;
                        } else {
                            sharePrincipalTwoEnd--;
                        }
                    }
                    loanTwoDetails.append(sharePrincipalTwo.subSequence(sharePrincipalTwoStart, sharePrincipalTwoEnd + 1).toString());
                    loanTwoDetails.append("\nTotal Payable : ");
                    String sharePayableTwo = fragment.payableTwoLabel.getText().toString();
                    int sharePayableTwoEnd = sharePayableTwo.length() - 1;
                    int sharePayableTwoStart = 0;
                    boolean sharePayableTwoFound = false;
                    while (sharePayableTwoStart <= sharePayableTwoEnd) {
                        boolean whitespace = Intrinsics.compare(sharePayableTwo.charAt(!sharePayableTwoFound ? sharePayableTwoStart : sharePayableTwoEnd), ' ') <= 0;
                        if (!sharePayableTwoFound) {
                            if (!whitespace) {
                                sharePayableTwoFound = true;
                            } else {
                                sharePayableTwoStart++;
                            }
                        } else if (!whitespace) {
                            break;
                        } else {
                            sharePayableTwoEnd--;
                        }
                    }
                    loanTwoDetails.append(sharePayableTwo.subSequence(sharePayableTwoStart, sharePayableTwoEnd + 1).toString());
                    // The second separator is added right after, mirroring the loan 1 block.
                    fragment.shareText = loanTwoDetails.toString();
                    fragment.shareText = fragment.shareText + "\n\n------------------------------------";
                    StringBuilder differenceDetails = new StringBuilder();
                    differenceDetails.append(fragment.shareText);
                    // The difference labels already hold absolute values.
                    differenceDetails.append("\n\nLoan Difference-->\nEMI : ");
                    // The difference section uses the same four line titles as the loan blocks, in
                    // the same order.
                    String shareEmiDiff = fragment.emiDifferenceLabel.getText().toString();
                    int shareEmiDiffEnd = shareEmiDiff.length() - 1;
                    int shareEmiDiffStart = 0;
                    boolean shareEmiDiffFound = false;
                    while (shareEmiDiffStart <= shareEmiDiffEnd) {
                        boolean whitespace = Intrinsics.compare(shareEmiDiff.charAt(!shareEmiDiffFound ? shareEmiDiffStart : shareEmiDiffEnd), ' ') <= 0;
                        if (!shareEmiDiffFound) {
                            if (!whitespace) {
                                shareEmiDiffFound = true;
                            } else {
                                shareEmiDiffStart++;
                            }
                        } else if (!whitespace) {
                            break;
                        } else {
                            shareEmiDiffEnd--;
                        }
                    }
                    differenceDetails.append(shareEmiDiff.subSequence(shareEmiDiffStart, shareEmiDiffEnd + 1).toString());
                    differenceDetails.append("\nTotal Interest : ");
                    String shareInterestDiff = fragment.interestDifferenceLabel.getText().toString();
                    int shareInterestDiffEnd = shareInterestDiff.length() - 1;
                    int shareInterestDiffStart = 0;
                    boolean shareInterestDiffFound = false;
                    while (shareInterestDiffStart <= shareInterestDiffEnd) {
                        boolean whitespace = Intrinsics.compare(shareInterestDiff.charAt(!shareInterestDiffFound ? shareInterestDiffStart : shareInterestDiffEnd), ' ') <= 0;
                        if (!shareInterestDiffFound) {
                            if (!whitespace) {
                                shareInterestDiffFound = true;
                            } else {
                                shareInterestDiffStart++;
                            }
                        } else if (!whitespace) {
                            break;
                        } else {
                            shareInterestDiffEnd--;
                        }
                    }
                    differenceDetails.append(shareInterestDiff.subSequence(shareInterestDiffStart, shareInterestDiffEnd + 1).toString());
                    differenceDetails.append("\nPrincipal Amount : ");
                    // principalDifferenceLabel was filled from the absolute principal gap computed
                    // above.
                    String sharePrincipalDiff = fragment.principalDifferenceLabel.getText().toString();
                    int sharePrincipalDiffEnd = sharePrincipalDiff.length() - 1;
                    int sharePrincipalDiffStart = 0;
                    boolean sharePrincipalDiffFound = false;
                    while (sharePrincipalDiffStart <= sharePrincipalDiffEnd) {
                        boolean whitespace = Intrinsics.compare(sharePrincipalDiff.charAt(!sharePrincipalDiffFound ? sharePrincipalDiffStart : sharePrincipalDiffEnd), ' ') <= 0;
                        if (!sharePrincipalDiffFound) {
                            if (!whitespace) {
                                sharePrincipalDiffFound = true;
                            } else {
                                sharePrincipalDiffStart++;
                            }
                        } else if (!whitespace) {
                            break;
                        } else {
                            sharePrincipalDiffEnd--;
                        }
                    }
                    differenceDetails.append(sharePrincipalDiff.subSequence(sharePrincipalDiffStart, sharePrincipalDiffEnd + 1).toString());
                    differenceDetails.append("\nTotal Payable : ");
                    // The payable difference is the last figure appended before the closing line.
                    String sharePayableDiff = fragment.payableDifferenceLabel.getText().toString();
                    int sharePayableDiffEnd = sharePayableDiff.length() - 1;
                    int sharePayableDiffStart = 0;
                    boolean sharePayableDiffFound = false;
                    while (sharePayableDiffStart <= sharePayableDiffEnd) {
                        boolean whitespace = Intrinsics.compare(sharePayableDiff.charAt(!sharePayableDiffFound ? sharePayableDiffStart : sharePayableDiffEnd), ' ') <= 0;
                        if (!sharePayableDiffFound) {
                            if (!whitespace) {
                                sharePayableDiffFound = true;
                            } else {
                                sharePayableDiffStart++;
                            }
                        } else if (!whitespace) {
                            break;
                        } else {
                            sharePayableDiffEnd--;
                        }
                    }
                    differenceDetails.append(sharePayableDiff.subSequence(sharePayableDiffStart, sharePayableDiffEnd + 1).toString());
                    fragment.shareText = differenceDetails.toString();
                    // A fixed closing line is appended last, so shareText always ends with it once
                    // a calculation completes.
                    fragment.shareText = fragment.shareText + "\n\n\nCalculated from Home Loan EMI Calculator. Download App https://play.google.com/store/apps/details?id=com.example.app";
                    // The card is made visible only if it is not already. A repeat calculation
                    // leaves it shown and only refreshes the labels and shareText.
                    View resultCard = fragment.resultCard;
                    Intrinsics.checkNotNull(resultCard);
                    if (resultCard.getVisibility() != View.VISIBLE) {
                        View hiddenCard = fragment.resultCard;
                        Intrinsics.checkNotNull(hiddenCard);
                        hiddenCard.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                }
                // Reached only when amount one is empty after trimming, since this Toast sits
                // after the if-block that holds the whole calculation.
                Toast.makeText(fragment.hostActivity, fragment.getResources().getText(R.string.compare_enter_amount_one), Toast.LENGTH_LONG).show();
                return;
        }
    }
}
