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

import checks.NullChecks;
import collections.EmptyList;
import collections.ListUtils;
import model.EmiRow;
import text.TextFieldReader;

/**
 * Row adapter for the EMI schedule: each row shows month, principal, interest and balance from the
 * EmiRow at that position in items.
 */
public final class EmiDetailsAdapter extends BaseAdapter {
    public final EMIFullDetailsActivity activity;
    /**
     * Held by reference, not copied, so getCount and getView see the caller's current list
     * contents.
     */
    public final ArrayList items;
    public LinearLayout linearLayoutEMiDetails;
    /**
     * Always 1 and final, so formatAmount always takes the DecimalFormat branch and its manual
     * grouping loop never runs.
     */
    public final int nestedCount = 1;
    public TextView tvBalanceValue;
    public TextView tvInterestValue;
    public TextView tvNumberMonths;
    public TextView tvPrincipalValue;

    public EmiDetailsAdapter(EMIFullDetailsActivity eMIFullDetailsActivity, ArrayList arrayList) {
        NullChecks.checkNotNullParameter(arrayList, "arrayList");
        this.activity = eMIFullDetailsActivity;
        this.items = arrayList;
    }

    /**
     * Regroups a number string: strips commas, keeps a leading sign, splits off one fractional
     * part and regroups the integer part. The string must be non-empty once commas are removed, or
     * charAt(0) throws.
     */
    public final String formatAmount(String str) {
        int i = this.nestedCount;
        String str2 = "";
        String replaceAll = Pattern.compile(",").matcher(str).replaceAll("");
        NullChecks.checkNotNullExpressionValue(replaceAll, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
        char charAt = replaceAll.charAt(0);
        String str3 = charAt == '+' || charAt == '-' ? "" + Character.toString(charAt) : "";
        if (charAt == '+' || charAt == '-') {
            // Removes every '+' or '-' in the string, not only the leading one.
            Pattern compile = Pattern.compile("[-\\+]");
            NullChecks.checkNotNullExpressionValue(compile, "compile(pattern)");
            replaceAll = compile.matcher(replaceAll).replaceAll("");
            NullChecks.checkNotNullExpressionValue(replaceAll, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
        }
        Matcher matcher = Pattern.compile("\\.").matcher(replaceAll);
        List list;
        if (!matcher.find()) {
            list = Collections.singletonList(replaceAll.toString());
        } else {
            ArrayList parts = new ArrayList(10);
            int start = 0;
            do {
                parts.add(replaceAll.subSequence(start, matcher.start()).toString());
                start = matcher.end();
            } while (matcher.find());
            parts.add(replaceAll.subSequence(start, replaceAll.length()).toString());
            list = parts;
        }
        // Drop trailing empty parts of the split
        Collection collection;
        // Example: "12." splits to ["12", ""] and is trimmed to ["12"], so no "." suffix is added.
        trimmed: {
            if (!list.isEmpty()) {
                ListIterator listIterator = list.listIterator(list.size());
                while (listIterator.hasPrevious()) {
                    if (((String) listIterator.previous()).length() != 0) {
                        collection = ListUtils.take(listIterator.nextIndex() + 1, list);
                        break trimmed;
                    }
                }
            }
            collection = EmptyList.INSTANCE;
        }
        String[] strArr = (String[]) collection.toArray(new String[0]);
        // Only exactly two parts split off a fraction. With two or more dots the whole string,
        // dots included, reaches parseDouble in the DecimalFormat branch and throws
        // NumberFormatException. ".5" leaves an empty integer part, which throws there as well.
        if (strArr.length == 2) {
            str2 = "." + strArr[1];
            replaceAll = strArr[0];
        }
        String str4 = str3;
        if (i == 0) {
            int length = replaceAll.length();
            for (int i2 = 0; i2 < length; i2++) {
                // Puts a comma before each digit whose remaining count is a multiple of three: for
                // "1234567" commas go before indexes 1 and 4, giving "1,234,567".
                if ((length - i2) % 3 == 0 && i2 != 0) {
                    str4 = str4 + ",";
                }
                str4 = str4 + replaceAll.charAt(i2);
            }
        } else if (i == 1) {
            // java.text.DecimalFormat uses only the last grouping interval, so this pattern groups
            // by three: 1234567 gives "1,234,567". The pattern shows no fraction digits, so a
            // fraction left in replaceAll is rounded away. Separators follow the default locale.
            String format = new DecimalFormat("#,##,###").format(Double.parseDouble(replaceAll));
            NullChecks.checkNotNullExpressionValue(format, "formatter.format(result.toDouble())");
            str4 = format;
        }
        return TextFieldReader.combine(str4, str2);
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        return this.items.size();
    }

    @Override // android.widget.Adapter
    public final Object getItem(int i) {
        return Integer.valueOf(i);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int i) {
        return i;
    }

    @Override // android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        NullChecks.checkNotNullParameter(viewGroup, "parent");
        EMIFullDetailsActivity eMIFullDetailsActivity = this.activity;
        View inflate = LayoutInflater.from(eMIFullDetailsActivity).inflate(R.layout.emi_details_list_shape, viewGroup, false);
        View findViewById = inflate.findViewById(R.id.emi_full_details_tv_number_months);
        NullChecks.checkNotNullExpressionValue(findViewById, "convertView.findViewById\u2026details_tv_number_months)");
        this.tvNumberMonths = (TextView) findViewById;
        View findViewById2 = inflate.findViewById(R.id.emi_full_details_tv_principal_values);
        NullChecks.checkNotNullExpressionValue(findViewById2, "convertView.findViewById\u2026ails_tv_principal_values)");
        this.tvPrincipalValue = (TextView) findViewById2;
        View findViewById3 = inflate.findViewById(R.id.emi_full_details_tv_interest_values);
        NullChecks.checkNotNullExpressionValue(findViewById3, "convertView.findViewById\u2026tails_tv_interest_values)");
        this.tvInterestValue = (TextView) findViewById3;
        View findViewById4 = inflate.findViewById(R.id.emi_full_details_tv_balance_value);
        NullChecks.checkNotNullExpressionValue(findViewById4, "convertView.findViewById\u2026details_tv_balance_value)");
        this.tvBalanceValue = (TextView) findViewById4;
        View findViewById5 = inflate.findViewById(R.id.emi_full_details_linear_layout);
        NullChecks.checkNotNullExpressionValue(findViewById5, "convertView.findViewById\u2026ll_details_linear_layout)");
        this.linearLayoutEMiDetails = (LinearLayout) findViewById5;
        TextView textView = this.tvNumberMonths;
        ArrayList arrayList = this.items;
        if (textView == null) {
            NullChecks.throwUninitializedPropertyAccess("tvNumberMonths");
            throw null;
        }
        // These raw values are replaced further down by the formatted text.
        textView.setText(((EmiRow) arrayList.get(i)).month);
        TextView textView2 = this.tvPrincipalValue;
        if (textView2 == null) {
            NullChecks.throwUninitializedPropertyAccess("tvPrincipalValue");
            throw null;
        }
        textView2.setText(((EmiRow) arrayList.get(i)).principal);
        TextView textView3 = this.tvInterestValue;
        if (textView3 == null) {
            NullChecks.throwUninitializedPropertyAccess("tvInterestValue");
            throw null;
        }
        textView3.setText(((EmiRow) arrayList.get(i)).interest);
        TextView textView4 = this.tvBalanceValue;
        if (textView4 == null) {
            NullChecks.throwUninitializedPropertyAccess("tvBalanceValue");
            throw null;
        }
        textView4.setText(((EmiRow) arrayList.get(i)).balance);
        LinearLayout linearLayout = this.linearLayoutEMiDetails;
        if (linearLayout == null) {
            NullChecks.throwUninitializedPropertyAccess("linearLayoutEMiDetails");
            throw null;
        }
        linearLayout.setBackgroundColor(eMIFullDetailsActivity.getResources().getColor(R.color.md_white_1000));
        // Each value is rounded to at most two decimals, parsed again, grouped by the
        // default-locale NumberFormat, then regrouped by formatAmount. Example: "123456.789"
        // becomes "123456.79", then "123,456.79" in an English locale, then "123,456" joined with
        // ".79". Month, principal, interest and balance must be non-null numeric strings, or
        // checkNotNull or parseDouble throws.
        DecimalFormat decimalFormat = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
        TextView textView5 = this.tvNumberMonths;
        if (textView5 == null) {
            NullChecks.throwUninitializedPropertyAccess("tvNumberMonths");
            throw null;
        }
        // parseDouble between the two formats accepts only '.' as the decimal point, so the "#.##"
        // output uses US symbols whatever the device locale.
        NumberFormat numberInstance = NumberFormat.getNumberInstance(Locale.getDefault());
        String str = ((EmiRow) arrayList.get(i)).month;
        NullChecks.checkNotNull(str);
        String format = decimalFormat.format(Double.parseDouble(str));
        NullChecks.checkNotNullExpressionValue(format, "df2.format(\n            \u2026e()\n                    )");
        String format2 = numberInstance.format(Double.parseDouble(format));
        NullChecks.checkNotNullExpressionValue(format2, "getNumberInstance(Locale\u2026ouble()\n                )");
        textView5.setText(formatAmount(format2));
        TextView textView6 = this.tvPrincipalValue;
        if (textView6 == null) {
            NullChecks.throwUninitializedPropertyAccess("tvPrincipalValue");
            throw null;
        }
        NumberFormat numberInstance2 = NumberFormat.getNumberInstance(Locale.getDefault());
        String str2 = ((EmiRow) arrayList.get(i)).principal;
        NullChecks.checkNotNull(str2);
        String format3 = decimalFormat.format(Double.parseDouble(str2));
        NullChecks.checkNotNullExpressionValue(format3, "df2.format(\n            \u2026e()\n                    )");
        String format4 = numberInstance2.format(Double.parseDouble(format3));
        NullChecks.checkNotNullExpressionValue(format4, "getNumberInstance(Locale\u2026ouble()\n                )");
        textView6.setText(formatAmount(format4));
        TextView textView7 = this.tvInterestValue;
        if (textView7 == null) {
            NullChecks.throwUninitializedPropertyAccess("tvInterestValue");
            throw null;
        }
        NumberFormat numberInstance3 = NumberFormat.getNumberInstance(Locale.getDefault());
        String str3 = ((EmiRow) arrayList.get(i)).interest;
        NullChecks.checkNotNull(str3);
        String format5 = decimalFormat.format(Double.parseDouble(str3));
        NullChecks.checkNotNullExpressionValue(format5, "df2.format(\n            \u2026e()\n                    )");
        String format6 = numberInstance3.format(Double.parseDouble(format5));
        NullChecks.checkNotNullExpressionValue(format6, "getNumberInstance(Locale\u2026ouble()\n                )");
        textView7.setText(formatAmount(format6));
        TextView textView8 = this.tvBalanceValue;
        if (textView8 == null) {
            NullChecks.throwUninitializedPropertyAccess("tvBalanceValue");
            throw null;
        }
        NumberFormat numberInstance4 = NumberFormat.getNumberInstance(Locale.getDefault());
        String str4 = ((EmiRow) arrayList.get(i)).balance;
        NullChecks.checkNotNull(str4);
        String format7 = decimalFormat.format(Double.parseDouble(str4));
        NullChecks.checkNotNullExpressionValue(format7, "df2.format(\n            \u2026e()\n                    )");
        String format8 = numberInstance4.format(Double.parseDouble(format7));
        NullChecks.checkNotNullExpressionValue(format8, "getNumberInstance(Locale\u2026ouble()\n                )");
        textView8.setText(formatAmount(format8));
        // Positions 1, 3, 5 and so on (every second row) get the light primary colour; the others
        // keep the white set above.
        if ((i + 1) % 2 == 0) {
            LinearLayout linearLayout2 = this.linearLayoutEMiDetails;
            if (linearLayout2 != null) {
                linearLayout2.setBackgroundColor(eMIFullDetailsActivity.getResources().getColor(R.color.md_primary_light));
                return inflate;
            }
            NullChecks.throwUninitializedPropertyAccess("linearLayoutEMiDetails");
            throw null;
        }
        return inflate;
    }
}
