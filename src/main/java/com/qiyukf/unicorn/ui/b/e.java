/*
 * Binds a chat message whose attachment is cast to com.qiyukf.unicorn.e.a.d.g, adding a panel with
 * two selectable views and an optional text line under the layout built by a_2. e() inflates the
 * panel once per holder, and f() re-applies the attachment's stored value on each bind, hiding the
 * panel unless that value is positive and canEvaluate passes. Taps on the two views go through
 * selectEvaluation, which updates the selection and text line at once and then sends a k request.
 * Tapping the text line opens a dialog whose input is sent as an l request. The overrides s, t, u,
 * v, w and a feed attachment values to a_2, and b turns a picked list item into an outgoing
 * message.
 */
package com.qiyukf.unicorn.ui.b;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qiyukf.nimlib.sdk.NIMClient;
import com.qiyukf.nimlib.sdk.RequestCallbackWrapper;
import com.qiyukf.nimlib.sdk.msg.MessageBuilder;
import com.qiyukf.nimlib.sdk.msg.MsgService;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.api.msg.MsgStatusEnum;
import com.qiyukf.unicorn.d_2;
import com.qiyukf.unicorn.e.a.e.k;
import com.qiyukf.unicorn.e.a.e.l;
import com.qiyukf.unicorn.e.a.e.m;

import java.util.List;

/**
 * 机器人评价
 */
public class e extends a_2 {

    /**
     * Root of the inflated panel; f() hides it whole when the stored value is not positive or
     * evaluation is not allowed.
     */
    private View evaluationView;
    private View usefulView;
    private View uselessView;

    TextView contentView;

    /**
     * Codes used here: 2 selects usefulView and 3 selects uselessView, so passing 3 after 2 moves
     * the highlight. The selection changes before the request answers, and the callback acts only
     * on a 200 code.
     */
    private void selectEvaluation(int evaluation) {
        usefulView.setSelected(evaluation == 2);
        uselessView.setSelected(evaluation == 3);

        final com.qiyukf.unicorn.e.a.d.g attachment = (com.qiyukf.unicorn.e.a.d.g) e_3.getAttachment();
        k requestInviteEvaluation = new k();
        requestInviteEvaluation.a(e_3.getUuid());
        requestInviteEvaluation.a(evaluation);
        // Sends a k carrying this message's uuid and the chosen code to the message's session.
        com.qiyukf.unicorn.g.b.a(requestInviteEvaluation, e_3.getSessionId(), false).setCallback(new RequestCallbackWrapper() {
            @Override
            public void onResult(int code, Object result, Throwable exception) {
                if (code == 200) {
                    NIMClient.getService(MsgService.class).updateIMMessageStatus(e_3, true);
                }
            }
        });

        // Runs with the new code, so the text line can appear for 3 and is hidden for 2.
        updateContent(evaluation);

        // Only a code of 3 calls n().b().c() with no arguments.
        if (evaluation == 3) {
            n().b().c();
        }
    }


    /**
     * Returns true only when attachment.h() is nonzero and equals either d_2.g().c or d_2.g().e
     * for this message's session; a zero h() always yields false. The values are read on every
     * call, so the answer can differ between bind time and a later tap.
     */
    private boolean canEvaluate(com.qiyukf.unicorn.e.a.d.g attachment) {
        boolean canEvaluate = false;
        if (attachment.h() != 0L) {
            String sessionId = e_3.getSessionId();
            if (attachment.h() == d_2.g().c(sessionId)
                    || attachment.h() == d_2.g().e(sessionId)) {
                canEvaluate = true;
            }
        }

        return canEvaluate;
    }

    private void updateContent(int evaluation) {
        final com.qiyukf.unicorn.e.a.d.g attachment = (com.qiyukf.unicorn.e.a.d.g) e_3.getAttachment();
        // The text line is shown only for code 3 with attachment.i() true; for example, code 2, or
        // code 3 with i() false, hides it.
        if (evaluation == 3 && attachment.i()) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(attachment.g());
            // The hint from attachment.b(a_3) shows only while the text is empty; once there is
            // text, the hint is set to null.
            contentView.setHint(contentView.length() == 0 ? attachment.b(a_3) : null);
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Permission is checked again on each tap; a failed check shows
                    // ysf_robot_evaluate_disable instead of the dialog.
                    if (canEvaluate(attachment)) {
                        showEvaluateDialog();
                    } else {
                        com.qiyukf.basesdk.c.d.g.a(R.string.ysf_robot_evaluate_disable);
                    }
                }
            });
        } else {
            contentView.setVisibility(View.GONE);
        }
    }

    private void showEvaluateDialog() {
        final com.qiyukf.unicorn.e.a.d.g attachment = (com.qiyukf.unicorn.e.a.d.g) e_3.getAttachment();
        // The dialog starts from the stored text g() and the hint b(a_3); its callback receives
        // the entered text.
        new com.qiyukf.unicorn.widget.a.d(a_3).a(attachment.g(), attachment.b(a_3)).a(new com.qiyukf.unicorn.widget.a.d.a() {
            @Override
            public void a(final String text) {
                // Checked again on confirm, because the values canEvaluate reads can differ from
                // when the dialog opened.
                if (canEvaluate(attachment)) {
                    // The text line is updated before the l request answers.
                    contentView.setText(text);
                    contentView.setHint(contentView.length() == 0 ? attachment.b(a_3) : null);

                    l requestSatisfactionEvaluation = new l();
                    requestSatisfactionEvaluation.a(e_3.getUuid());
                    requestSatisfactionEvaluation.b(text);
                    com.qiyukf.unicorn.g.b.a(requestSatisfactionEvaluation, e_3.getSessionId(), false).setCallback(new RequestCallbackWrapper() {
                        @Override
                        public void onResult(int code, Object result, Throwable exception) {
                            // Only a 200 result shows the thanks message, stores the text into the
                            // attachment and updates the message status; any other code shows
                            // ysf_network_error.
                            if (code == 200) {
                                com.qiyukf.basesdk.c.d.g.a("感谢您的反馈");
                                attachment.a(text);
                                NIMClient.getService(MsgService.class).updateIMMessageStatus(e_3, true);
                            } else {
                                com.qiyukf.basesdk.c.d.g.a(R.string.ysf_network_error);
                            }
                        }
                    });
                } else {
                    com.qiyukf.basesdk.c.d.g.a(R.string.ysf_robot_evaluate_disable);
                }
            }
        }).show();
    }

    @Override
    protected final void a(TextView view, Object item) {
        // Each list item is shown by its b field.
        view.setText(((com.qiyukf.unicorn.d.e) item).b);
    }

    @Override
    protected final void b(Object item) {
        com.qiyukf.unicorn.d.e element = (com.qiyukf.unicorn.d.e) item;
        // If d_2.g().d returns 1 for this session, the item is sent as an m custom message
        // carrying both a and b. Any other value sends b as plain text, already marked success.
        // Both messages go to n().b().c(message).
        int inquiryEntrance = d_2.g().d(e_3.getSessionId());
        if (inquiryEntrance == 1) {
            m customAttachment = new m();
            customAttachment.a(element.a);
            customAttachment.a(element.b);
            IMMessage textMessage = MessageBuilder.createCustomMessage(e_3.getSessionId(), e_3.getSessionType(), customAttachment);
            n().b().c(textMessage);
        } else {
            IMMessage textMessage = MessageBuilder.createTextMessage(e_3.getSessionId(), e_3.getSessionType(), element.b);
            textMessage.setStatus(MsgStatusEnum.success);
            n().b().c(textMessage);
        }
    }

    @Override
    protected final void e() {
        super.e();

        // The panel is inflated with l as parent, so it gets that parent's layout params, but it
        // is attached by addView. This places it after whatever l already holds.
        evaluationView = LayoutInflater.from(a_3).inflate(R.layout.ysf_message_item_robot_evaluation,
                l, false);

        usefulView = evaluationView.findViewById(R.id.ysf_robot_evaluate_useful);
        uselessView = evaluationView.findViewById(R.id.ysf_robot_evaluate_useless);
        contentView = (TextView) evaluationView.findViewById(R.id.ysf_robot_evaluation_content);
        l.addView(evaluationView);
    }

    @Override
    protected final void f() {
        super.f();
        final com.qiyukf.unicorn.e.a.d.g attachment = (com.qiyukf.unicorn.e.a.d.g) e_3.getAttachment();
        // Example: an f() of 0 or less, or canEvaluate false, hides the panel and skips listener
        // setup. An f() of 2 with canEvaluate true shows it, with useful preselected and the text
        // line hidden.
        if (attachment.f() <= 0 || !canEvaluate(attachment)) {
            evaluationView.setVisibility(View.GONE);
            return;
        } else {
            evaluationView.setVisibility(View.VISIBLE);
        }

        usefulView.setSelected(attachment.f() == 2);
        uselessView.setSelected(attachment.f() == 3);
        updateContent(attachment.f());

        usefulView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the view that is already selected is ignored, so a repeat tap never
                // resends the same code.
                if (!usefulView.isSelected()) {
                    if (canEvaluate(attachment)) {
                        selectEvaluation(2);
                    } else {
                        com.qiyukf.basesdk.c.d.g.a(R.string.ysf_robot_evaluate_disable);
                    }
                }
            }
        });

        uselessView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!uselessView.isSelected()) {
                    if (canEvaluate(attachment)) {
                        selectEvaluation(3);
                    } else {
                        com.qiyukf.basesdk.c.d.g.a(R.string.ysf_robot_evaluate_disable);
                    }
                }
            }
        });
    }

    @Override
    protected final String s() {
        com.qiyukf.unicorn.e.a.d.g attachment = (com.qiyukf.unicorn.e.a.d.g) e_3.getAttachment();
        List<com.qiyukf.unicorn.d.e> questions = attachment.e();
        // Example: with b() empty and a single question whose c is "x", this returns "x".
        // Otherwise it returns b() when non-empty, else null. u() uses the same test, so the list
        // is dropped exactly when its one entry's c replaces the text.
        return TextUtils.isEmpty(attachment.b()) && questions != null && questions.size() == 1
                && !TextUtils.isEmpty(questions.get(0).c) ? questions.get(0).c : !TextUtils.isEmpty(attachment.b()) ? attachment.b() : null;
    }

    @Override
    protected final String t() {
        com.qiyukf.unicorn.e.a.d.g attachment = (com.qiyukf.unicorn.e.a.d.g) e_3.getAttachment();
        return attachment.d();
    }

    @Override
    protected final List<com.qiyukf.unicorn.d.e> u() {
        com.qiyukf.unicorn.e.a.d.g attachment = (com.qiyukf.unicorn.e.a.d.g) e_3.getAttachment();
        List<com.qiyukf.unicorn.d.e> questions = attachment.e();
        // Returns null in the case where s() shows the lone question's c; otherwise returns the
        // full list, which may itself be null.
        return (TextUtils.isEmpty(attachment.b()) && questions != null && questions.size() == 1 && !TextUtils.isEmpty(questions.get(0).c)) ? null : questions;
    }

    @Override
    protected final boolean v() {
        // Always returns true.
        e_3.getAttachment();
        return true;
    }

    @Override
    protected final boolean w() {
        com.qiyukf.unicorn.e.a.d.g attachment = (com.qiyukf.unicorn.e.a.d.g) e_3.getAttachment();
        return attachment.c();
    }
}
