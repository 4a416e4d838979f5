/*
 * Feeds an EMI schedule into a list view, where each EmiRow in items becomes one inflated row
 * showing month, principal, interest and balance. getView rounds each value to two decimals with
 * US symbols and groups it with the default-locale number format. It then passes the result
 * through formatAmount, which strips commas and regroups the whole part by three while keeping the
 * fraction as it came. The four TextView fields and the layout field are overwritten by every
 * getView call, so they point at the views of the row built last. Even-numbered rows, counting
 * from one, get a light primary background in place of the default white.
 */
package app.emi.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltato.home.loan.emi.calculator.R;
import com.daltato.home.loan.emi.calculator.activities.EMIFullDetailsActivity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import model.EmiRow;

public final class EmiDetailsAdapter extends BaseAdapter {
    public final EMIFullDetailsActivity activity;
    /**
     * Raw list whose elements are cast to EmiRow on each access in getView. getCount reports its
     * size, so an element of another type fails with ClassCastException only when its row is
     * drawn.
     */
    public final ArrayList items;
    public LinearLayout linearLayoutEmiDetails;
    /**
     * Fixed at 1, so formatAmount always takes the DecimalFormat branch; mode 0 is the
     * hand-written grouping loop.
     */
    public final int formatMode = 1;
    /**
     * These views belong to the row most recently built by getView; they are reassigned on each
     * call and are not tied to any one position.
     */
    public TextView tvBalanceValue;
    public TextView tvInterestValue;
    public TextView tvNumberMonths;
    public TextView tvPrincipalValue;

    /**
     * Only items is null-checked; activity is used unchecked as the inflater context and the
     * resource source in getView.
     */
    public EmiDetailsAdapter(EMIFullDetailsActivity activity, ArrayList items) {
        Intrinsics.checkNotNullParameter(items, "items");
        this.activity = activity;
        this.items = items;
    }

    /**
     * Takes a number string that may contain commas, a leading sign and one decimal point, and
     * returns the whole part regrouped by three with the fraction appended unchanged. The text
     * must be non-empty, since charAt(0) throws StringIndexOutOfBoundsException on an empty
     * string. Example: "1,234.50" gives digits "1234.50", then pieces "1234" and "50", and the
     * result "1,234.50".
     */
    public final String formatAmount(String text) {
        int mode = this.formatMode;
        String decimalPart = "";
        String digits = Pattern.compile(",").matcher(text).replaceAll("");
        Intrinsics.checkNotNullExpressionValue(digits, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
        char first = digits.charAt(0);
        // A leading '+' or '-' is kept here, and then every sign character is removed from digits,
        // not only the first one.
        String sign = first == '+' || first == '-' ? "" + Character.toString(first) : "";
        if (first == '+' || first == '-') {
            Pattern signPattern = Pattern.compile("[-\\+]");
            Intrinsics.checkNotNullExpressionValue(signPattern, "compile(pattern)");
            digits = signPattern.matcher(digits).replaceAll("");
            Intrinsics.checkNotNullExpressionValue(digits, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
        }
        // Splits digits on '.' by hand: with no point there is one piece, and "12.5" gives the
        // pieces "12" and "5".
        Matcher matcher = Pattern.compile("\\.").matcher(digits);
        List pieces;
        if (!matcher.find()) {
            pieces = Collections.singletonList(digits.toString());
        } else {
            ArrayList parts = new ArrayList(10);
            int start = 0;
            do {
                parts.add(digits.subSequence(start, matcher.start()).toString());
                start = matcher.end();
            } while (matcher.find());
            parts.add(digits.subSequence(start, digits.length()).toString());
            pieces = parts;
        }
        // Drop trailing empty parts of the split
        Collection keptPieces;
        trimmed: {
            if (!pieces.isEmpty()) {
                ListIterator listIterator = pieces.listIterator(pieces.size());
                while (listIterator.hasPrevious()) {
                    if (((String) listIterator.previous()).length() != 0) {
                        // take keeps everything up to the last non-empty piece, so "12." splits
                        // into "12" and "" and is cut to just "12".
                        keptPieces = CollectionsKt.take(pieces, listIterator.nextIndex() + 1);
                        break trimmed;
                    }
                }
            }
            // Reached when pieces is empty or every piece is empty, as for "." alone; digits then
            // stays "." and parseDouble throws NumberFormatException.
            keptPieces = CollectionsKt.emptyList();
        }
        String[] pieceArray = (String[]) keptPieces.toArray(new String[0]);
        // Only exactly two pieces are split into whole and fraction. "12." keeps digits as "12.",
        // which parseDouble reads as 12, while "1.2.3" keeps all three pieces, so parseDouble
        // throws NumberFormatException.
        if (pieceArray.length == 2) {
            decimalPart = "." + pieceArray[1];
            digits = pieceArray[0];
        }
        String formatted = sign;
        // Mode 0 puts a comma before each index whose remaining length is a multiple of three. For
        // "1234567", commas go before '2' and '5', giving "1,234,567" after the sign.
        if (mode == 0) {
            int length = digits.length();
            for (int index = 0; index < length; index++) {
                if ((length - index) % 3 == 0 && index != 0) {
                    formatted = formatted + ",";
                }
                formatted = formatted + digits.charAt(index);
            }
        } else if (mode == 1) {
            // java.text.DecimalFormat uses only the last grouping interval, so this pattern groups
            // by three: 1234567 gives "1,234,567". The pattern shows no fraction digits, so a
            // fraction left in digits is rounded away. Separators follow the default locale.
            String grouped = new DecimalFormat("#,##,###").format(Double.parseDouble(digits));
            Intrinsics.checkNotNullExpressionValue(grouped, "formatter.format(result.toDouble())");
            formatted = grouped;
        }
        // decimalPart stays empty unless the split gave exactly two pieces.
        return formatted + decimalPart;
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        return this.items.size();
    }

    /**
     * Returns the position itself, boxed, not the EmiRow at that position.
     */
    @Override // android.widget.Adapter
    public final Object getItem(int i) {
        return Integer.valueOf(i);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int i) {
        return i;
    }

    @Override // android.widget.Adapter
    public final View getView(int position, View convertView, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View row = LayoutInflater.from(activity).inflate(R.layout.emi_details_list_shape, parent, false);
        View numberMonthsView = row.findViewById(R.id.emi_full_details_tv_number_months);
        // Each checkNotNullExpressionValue throws if the inflated layout lacks that id.
        Intrinsics.checkNotNullExpressionValue(numberMonthsView, "convertView.findViewById\u2026details_tv_number_months)");
        this.tvNumberMonths = (TextView) numberMonthsView;
        View principalValueView = row.findViewById(R.id.emi_full_details_tv_principal_values);
        Intrinsics.checkNotNullExpressionValue(principalValueView, "convertView.findViewById\u2026ails_tv_principal_values)");
        this.tvPrincipalValue = (TextView) principalValueView;
        View interestValueView = row.findViewById(R.id.emi_full_details_tv_interest_values);
        Intrinsics.checkNotNullExpressionValue(interestValueView, "convertView.findViewById\u2026tails_tv_interest_values)");
        this.tvInterestValue = (TextView) interestValueView;
        View balanceValueView = row.findViewById(R.id.emi_full_details_tv_balance_value);
        Intrinsics.checkNotNullExpressionValue(balanceValueView, "convertView.findViewById\u2026details_tv_balance_value)");
        this.tvBalanceValue = (TextView) balanceValueView;
        View layoutView = row.findViewById(R.id.emi_full_details_linear_layout);
        Intrinsics.checkNotNullExpressionValue(layoutView, "convertView.findViewById\u2026ll_details_linear_layout)");
        this.linearLayoutEmiDetails = (LinearLayout) layoutView;
        TextView monthView = this.tvNumberMonths;
        if (monthView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvNumberMonths");
            throw null;
        }
        // These raw values are overwritten further down by the formatted text. Each EmiRow field
        // must be non-null, since the checkNotNull calls below throw otherwise.
        monthView.setText(((EmiRow) items.get(position)).month);
        TextView principalView = this.tvPrincipalValue;
        if (principalView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvPrincipalValue");
            throw null;
        }
        principalView.setText(((EmiRow) items.get(position)).principal);
        TextView interestView = this.tvInterestValue;
        if (interestView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvInterestValue");
            throw null;
        }
        interestView.setText(((EmiRow) items.get(position)).interest);
        TextView balanceView = this.tvBalanceValue;
        if (balanceView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvBalanceValue");
            throw null;
        }
        balanceView.setText(((EmiRow) items.get(position)).balance);
        LinearLayout rowLayout = this.linearLayoutEmiDetails;
        if (rowLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("linearLayoutEmiDetails");
            throw null;
        }
        // Every row is first set to white; only even rows are recoloured at the end.
        rowLayout.setBackgroundColor(activity.getResources().getColor(R.color.md_white_1000));
        DecimalFormat decimalFormat = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
        TextView formattedMonthView = this.tvNumberMonths;
        if (formattedMonthView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvNumberMonths");
            throw null;
        }
        // parseDouble between the two formats accepts only '.' as the decimal point, so the "#.##"
        // output uses US symbols whatever the device locale.
        NumberFormat monthFormat = NumberFormat.getNumberInstance(Locale.getDefault());
        String month = ((EmiRow) items.get(position)).month;
        Intrinsics.checkNotNull(month);
        // Example in a US-style default locale: "1234.567" rounds to "1234.57", the locale format
        // gives "1,234.57", and formatAmount returns "1,234.57". A whole value such as "1234.0"
        // rounds to "1234" and shows without a fraction.
        String roundedMonth = decimalFormat.format(Double.parseDouble(month));
        Intrinsics.checkNotNullExpressionValue(roundedMonth, "df2.format(\n            \u2026e()\n                    )");
        String groupedMonth = monthFormat.format(Double.parseDouble(roundedMonth));
        Intrinsics.checkNotNullExpressionValue(groupedMonth, "getNumberInstance(Locale\u2026ouble()\n                )");
        formattedMonthView.setText(formatAmount(groupedMonth));
        TextView formattedPrincipalView = this.tvPrincipalValue;
        if (formattedPrincipalView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvPrincipalValue");
            throw null;
        }
        // Same round, group and regroup chain as for the month.
        NumberFormat principalFormat = NumberFormat.getNumberInstance(Locale.getDefault());
        String principal = ((EmiRow) items.get(position)).principal;
        Intrinsics.checkNotNull(principal);
        String roundedPrincipal = decimalFormat.format(Double.parseDouble(principal));
        Intrinsics.checkNotNullExpressionValue(roundedPrincipal, "df2.format(\n            \u2026e()\n                    )");
        String groupedPrincipal = principalFormat.format(Double.parseDouble(roundedPrincipal));
        Intrinsics.checkNotNullExpressionValue(groupedPrincipal, "getNumberInstance(Locale\u2026ouble()\n                )");
        formattedPrincipalView.setText(formatAmount(groupedPrincipal));
        TextView formattedInterestView = this.tvInterestValue;
        if (formattedInterestView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvInterestValue");
            throw null;
        }
        NumberFormat interestFormat = NumberFormat.getNumberInstance(Locale.getDefault());
        String interest = ((EmiRow) items.get(position)).interest;
        Intrinsics.checkNotNull(interest);
        String roundedInterest = decimalFormat.format(Double.parseDouble(interest));
        Intrinsics.checkNotNullExpressionValue(roundedInterest, "df2.format(\n            \u2026e()\n                    )");
        String groupedInterest = interestFormat.format(Double.parseDouble(roundedInterest));
        Intrinsics.checkNotNullExpressionValue(groupedInterest, "getNumberInstance(Locale\u2026ouble()\n                )");
        formattedInterestView.setText(formatAmount(groupedInterest));
        TextView formattedBalanceView = this.tvBalanceValue;
        if (formattedBalanceView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvBalanceValue");
            throw null;
        }
        NumberFormat balanceFormat = NumberFormat.getNumberInstance(Locale.getDefault());
        String balance = ((EmiRow) items.get(position)).balance;
        Intrinsics.checkNotNull(balance);
        String roundedBalance = decimalFormat.format(Double.parseDouble(balance));
        Intrinsics.checkNotNullExpressionValue(roundedBalance, "df2.format(\n            \u2026e()\n                    )");
        String groupedBalance = balanceFormat.format(Double.parseDouble(roundedBalance));
        Intrinsics.checkNotNullExpressionValue(groupedBalance, "getNumberInstance(Locale\u2026ouble()\n                )");
        formattedBalanceView.setText(formatAmount(groupedBalance));
        // (position + 1) % 2 counts rows from one, so positions 1, 3, 5 and so on get
        // md_primary_light; position 1 gives 2 % 2 == 0.
        if ((position + 1) % 2 == 0) {
            LinearLayout evenRowLayout = this.linearLayoutEmiDetails;
            if (evenRowLayout != null) {
                evenRowLayout.setBackgroundColor(activity.getResources().getColor(R.color.md_primary_light));
                return row;
            }
            Intrinsics.throwUninitializedPropertyAccessException("linearLayoutEmiDetails");
            throw null;
        }
        return row;
    }
}
