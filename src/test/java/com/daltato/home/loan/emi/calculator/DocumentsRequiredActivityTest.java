/*
 * Opens the documents screen from the launched app's menu page and checks the three document lists
 * it shows. It then presses the salaried share button and checks that the chooser carries a share
 * text built from that same list.
 */
package com.daltato.home.loan.emi.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.emi.MenuFragment;

import com.daltato.home.loan.emi.calculator.activities.DocumentsRequiredActivity;
import com.daltato.home.loan.emi.calculator.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DocumentsRequiredActivityTest {

    @Test
    public void theListsShowAndEachButtonSharesItsList() throws Exception {
        MainActivity main = (MainActivity) StartApp.launch();
        ((MenuFragment) StartApp.page(main, 0)).documentsMenu.performClick();
        // The menu click only records the started intent. Building the activity from that intent
        // runs its create, start and resume steps, so its views are filled before they are read.
        DocumentsRequiredActivity documents = Robolectric.buildActivity(DocumentsRequiredActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        String salaried = documents.salariedDocs.getText().toString();
        assertTrue(salaried.startsWith("Salaried Person\n• Filled application form"));
        assertTrue(salaried.contains("• Salary slips of the last 3 months"));
        assertTrue(documents.professionalDocs.getText().toString().contains("professional qualification"));
        assertTrue(documents.nonProfessionalDocs.getText().toString().contains("Proof of business existence"));

        documents.salariedButton.performClick();

        Intent chooser = shadowOf(documents).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the real share intent as a parcelable extra. Its text must contain the
        // salaried list verbatim, so the shared list and the shown list cannot drift apart.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.trim().startsWith("Required Documents for Salaried Person"));
        assertTrue(text.contains(salaried));
        assertTrue(text.endsWith("https://play.google.com/store/apps/details?id=com.example.emicalculator"));
    }
}
