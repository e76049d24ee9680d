/*
 * Click handler that either flags an empty result or starts loading a relationship report to share
 * as a PDF. It checks the pairwiseResults list in the record's data. When that list is empty it
 * only sets noResultsState to true. Otherwise it passes every stored state, the view,
 * configuration, launcher, context, texts and the record to
 * RelationReportContent.startRelationshipLoad.
 */
package app.relationship;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import app.archive2.ArchiveDetailUi;
import app.backpress.ActivityLauncher;
import app.share.ShareKind;

import com.galtator.www.account.AccountSession;
import com.galtator.www.relationship.RelationshipRecord;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RelationshipLoadAction implements Function0 {

    /**
     * record must be non-null, because its data is read on every invoke.
     */
    public final RelationshipRecord record;
    public final AccountSession accountSession;
    public final oc.y_2 scope;
    public final d1.f1_2 loadingState;
    public final d1.f1_2 errorState;
    public final d1.f1_2 progressState;
    public final d1.f1_2 fileState;
    public final View view;
    public final Configuration configuration;
    public final d1.r_2 layoutHolder;
    public final ActivityLauncher launcher;
    public final Context context;
    public final String title;
    public final String description;
    public final d1.f1_2 shareState;
    public final d1.f1_2 noResultsState;

    /**
     * All sixteen references are stored as given, and nothing is validated here.
     */
    public RelationshipLoadAction(RelationshipRecord relationshipRecord, AccountSession accountSession, oc.y_2 scope, d1.f1_2 loadingState, d1.f1_2 errorState, d1.f1_2 progressState, d1.f1_2 fileState, View view, Configuration configuration, d1.r_2 layoutHolder, ActivityLauncher activityLauncher, Context context, String title, String description, d1.f1_2 shareState, d1.f1_2 noResultsState) {
        this.record = relationshipRecord;
        this.accountSession = accountSession;
        this.scope = scope;
        this.loadingState = loadingState;
        this.errorState = errorState;
        this.progressState = progressState;
        this.fileState = fileState;
        this.view = view;
        this.configuration = configuration;
        this.layoutHolder = layoutHolder;
        this.launcher = activityLauncher;
        this.context = context;
        this.title = title;
        this.description = description;
        this.shareState = shareState;
        this.noResultsState = noResultsState;
    }

    @Override
    public final Object invoke() {
        RelationshipRecord relationshipRecord = this.record;
        // The emptiness of pairwiseResults is the only gate before loading, and it is checked
        // again on each tap.
        if (ArchiveDetailUi.getObjectList("pairwiseResults", relationshipRecord.data).isEmpty()) {
            float f = RelationReportContent.spacing;
            // Only the no-results flag changes in this branch; the loading, error, progress, file
            // and share states are left untouched.
            this.noResultsState.setValue(Boolean.TRUE);
        } else {
            // The share kind is always Pdf in this handler.
            ShareKind shareKind = ShareKind.Pdf;
            RelationReportContent.startRelationshipLoad(this.accountSession, this.scope, this.loadingState, this.errorState, this.progressState, this.fileState, this.view, this.configuration, this.layoutHolder, this.launcher, this.context, this.title, this.description,this.shareState, relationshipRecord, shareKind);
        }
        return Unit.INSTANCE;
    }
}
