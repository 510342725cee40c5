/*
 * Shows one comment of a post as a list header with its replies below, and lets the user post
 * replies, answer a specific reply, report a reply, and like or unlike the comment and each reply.
 * newInstance packs the arguments, initData reads them back, initViews wires the input box, swipe
 * refresh, adapter and header, and loadData triggers the first fetch. Replies are fetched page by
 * page, with mCurrentPage tracking the last merged page, and every request sends the corporation
 * id as the X-CorpID header. Reply mode is shared state (isReply, mReplyHead, mReply): the item
 * dialog sets it, commit reads it, and afterTextChanged or a successful send clears it. Successful
 * changes are posted on EventBus so other screens can update their counts.
 */
package com.syvevan.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.dradafen.iot.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseEditFragment;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.callback.MessageCallback;
import com.syvevan.common.NetworkPort;
import com.syvevan.entity.Comment;
import com.syvevan.entity.Reply;
import com.syvevan.event.RefreshCommentEvent;
import com.syvevan.event.RefreshCommentLikeEvent;
import com.syvevan.event.RefreshEvent;
import com.syvevan.event.RefreshReplyLikeEvent;
import com.syvevan.ui.activity.ReportActivity;
import com.syvevan.ui.adapter.PostSimpleReplyAdapter;
import com.syvevan.utils.StringUtils;
import com.syvevan.widget.RecyclerViewDivider;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own TextWatcher, to enable the send icon and guard the reply prefix, and as its own
 * editor-action listener, to consume Enter key presses.
 */
public class PostMoreReplyFragment extends BaseEditFragment implements TextWatcher, TextView.OnEditorActionListener {
    /**
     * The four view fields are assigned by PostMoreReplyFragment_ViewBinding, so they are null
     * before binding and again after unbind.
     */
    SwipeRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;
    EditText mReplyText;
    ImageView mSendReply;
    private PostSimpleReplyAdapter mAdapter;
    private String mCorpId;
    private String mPostId;
    private String mPostUserId;
    /**
     * True only while the input starts with mReplyHead and targets mReply; the three fields are
     * set together in the item dialog and cleared together.
     */
    private boolean isReply = false;
    private String mReplyHead;
    private Reply mReply;
    private TextView mLikeCount;
    private ImageView mLike;
    private Comment mComment;
    /**
     * Last page merged into the adapter: loadReply resets it to 1, and loadMoreReply advances it
     * only when the server reports more pages.
     */
    private int mCurrentPage = 1;

    /**
     * Keys written here must match the ones initData reads; the comment travels as a Parcelable.
     */
    public static PostMoreReplyFragment newInstance(String corpId, String postId, String userId, Comment comment) {
        Bundle args = new Bundle();
        args.putString("corp_id", corpId);
        args.putString("post_id", postId);
        args.putString("post_user_id", userId);
        args.putParcelable("comment", comment);

        PostMoreReplyFragment fragment = new PostMoreReplyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_post_detail;
    }

    @Override
    protected void initData() {
        // Without arguments every field stays null, and initViews would then fail when it
        // dereferences mComment.
        if (getArguments() != null) {
            mCorpId = getArguments().getString("corp_id");
            mPostId = getArguments().getString("post_id");
            mPostUserId = getArguments().getString("post_user_id");
            mComment = getArguments().getParcelable("comment");
        }
    }

    @Override
    protected void initViews() {
        mReplyText.addTextChangedListener(this);
        mReplyText.setOnEditorActionListener(this);

        // Send stays disabled until afterTextChanged sees non-empty text.
        mSendReply.setEnabled(false);

        mRefreshLayout.setColorSchemeResources(R.color.theme_color);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadReply();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerViewDivider divider = new RecyclerViewDivider.Builder(mContext)
                .setOrientation(1)
                .setStyle(3)
                .setStartSkipCount(1)
                .setColorRes(R.color.line_color)
                .setSize(0, 1F)
                .setMarginLeft(1, 55F)
                .setMarginRight(1, 12F)
                .build();
        mRecyclerView.addItemDecoration(divider);

        // The adapter gets the post author's id and the comment author's id; reading the latter
        // dereferences mComment, so the comment argument must be present before this runs.
        mAdapter = new PostSimpleReplyAdapter(new ArrayList<Reply>(), mPostUserId, mComment.getUser().getId());
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // Tapping a reply opens a two-item dialog: item 0 enters reply mode for that
                // reply, and item 1 opens ReportActivity with report_type 2 and the reply's id.
                new MaterialDialog.Builder(mContext).items("回复", "举报")
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                switch (which) {
                                    case 0:
                                        // The prefix is the chosen dialog item's text, the
                                        // target's screen name and a full-width colon; for
                                        // example, "回复" + "Ann" + "：" gives six characters.
                                        SpannableString span = new SpannableString(text + mAdapter.getData().get(position).getUser().getScreenName() + "：");
                                        // Coloring starts at index 2, after the two-character
                                        // dialog label, so only the name and colon are
                                        // highlighted.
                                        span.setSpan(new ForegroundColorSpan(Color.parseColor("#778eb1")), 2, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        InputFilter[] filters = new InputFilter[1];
                                        // The length cap leaves 140 characters for the body after
                                        // the prefix; with a six-character prefix the limit is
                                        // 146.
                                        filters[0] = new InputFilter.LengthFilter(140 + span.length());
                                        mReplyText.setFilters(filters);
                                        // isReply is cleared before setText so that the
                                        // afterTextChanged call setText triggers skips the prefix
                                        // check against any earlier mReplyHead; reply mode is
                                        // switched on only once the new text is in place.
                                        isReply = false;
                                        mReplyText.setText(span);
                                        showInputKeyboard(mReplyText);
                                        isReply = true;
                                        // Stored as a plain string; commit strips exactly this
                                        // many characters, and afterTextChanged compares the input
                                        // against it.
                                        mReplyHead = span.toString();
                                        mReply = mAdapter.getData().get(position);
                                        break;
                                    case 1:
                                        Intent intent = new Intent(mContext, ReportActivity.class);
                                        intent.putExtra("corp_id", mCorpId);
                                        intent.putExtra("report_type", 2);
                                        intent.putExtra("obj_id", mAdapter.getData().get(position).getId());
                                        mContext.startActivity(intent);
                                }
                            }
                        })
                        .show();

            }
        });
        // The praise view in a reply row toggles using the reply's current isLiked flag; the row
        // updates only after the server answers.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_simple_praise:
                        if (mAdapter.getData().get(position).isLiked()) {
                            dislikeReply(mAdapter.getData().get(position));
                        } else {
                            likeReply(mAdapter.getData().get(position));
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        // Fires loadMoreReply when the list bound to mRecyclerView scrolls to its end.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreReply();
            }
        }, mRecyclerView);

        mRecyclerView.setAdapter(mAdapter);

        addHeaderView();

    }

    /**
     * Inflates the same row layout used for replies and fills it from mComment. mLikeCount and
     * mLike are kept in fields so likeComment and dislikeComment can update the header later.
     */
    private void addHeaderView() {
        View headerView = getLayoutInflater().inflate(R.layout.item_simple_reply_layout, null);
        ImageView mAvatar = headerView.findViewById(R.id.iv_simple_avatar);
        TextView mName = headerView.findViewById(R.id.iv_simple_name);
        TextView mRole = headerView.findViewById(R.id.tv_simple_role);
        TextView mTimeStamp = headerView.findViewById(R.id.iv_simple_timestamp);
        LinearLayout mLikeLayout = headerView.findViewById(R.id.ll_simple_praise);
        mLikeCount = headerView.findViewById(R.id.iv_simple_praise_count);
        mLike = headerView.findViewById(R.id.iv_simple_praise);
        TextView mContent = headerView.findViewById(R.id.tv_simple_content);

        Glide.with(mContext).load(mComment.getUser().getAvatar()).apply(ZkApp.sAvatarOptions).into(mAvatar);
        mName.setText(mComment.getUser().getScreenName());
        // The role label is always shown; the text depends only on whether the comment author is
        // also the post author.
        if (mComment.getUser().getId().equals(mPostUserId)) {
            mRole.setText("楼主");
            mRole.setVisibility(View.VISIBLE);
        } else {
            mRole.setText("层主");
            mRole.setVisibility(View.VISIBLE);
        }

        mTimeStamp.setText(StringUtils.millis2TimeSpan(mComment.getCreatedAt()));

        mLikeCount.setText(String.valueOf(mComment.getLikeCount()));
        if (mComment.isLiked()) {
            mLike.setImageResource(R.drawable.ic_sns_m_like_active);
        } else {
            mLike.setImageResource(R.drawable.ic_sns_m_like_normal);
        }

        mContent.setText(mComment.getContent());
        // Any status other than 1 shows the content in grey.
        if (mComment.getStatus() != 1) {
            mContent.setTextColor(mContext.getResources().getColor(R.color.text_color_grey));
        }

        mLikeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mComment.isLiked is updated by the like and unlike callbacks, so repeated taps
                // alternate between the two requests.
                if (mComment.isLiked()) {
                    dislikeComment();
                } else {
                    likeComment();
                }
            }
        });

        headerView.setBackgroundColor(Color.WHITE);
        mAdapter.addHeaderView(headerView);
    }

    @Override
    protected void loadData() {
        loadReply();
    }

    /**
     * Fetches the first page, with no p parameter, and replaces whatever pages were loaded before.
     * The spinner turns on in onStart and off in onFinish whatever the outcome, so swipe refresh
     * and the initial load look the same.
     */
    private void loadReply() {
        OkGo.<String>get(NetworkPort.getCommentReplyUrl(mPostId, mComment.getId())).tag(this)
                .headers("X-CorpID", mCorpId)
                .execute(new MessageCallback(mContext) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mRefreshLayout.setRefreshing(true);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonObject jsonObject = new JsonParser().parse(response.body()).getAsJsonObject();
                            boolean hasMore = jsonObject.get("has_more").getAsBoolean();
                            // Resetting to 1 makes the next loadMoreReply ask for p=2.
                            mCurrentPage = 1;
                            String replyString = jsonObject.get("replys").toString();
                            Gson gson = new Gson();
                            ArrayList<Reply> replies = gson.fromJson(replyString, new TypeToken<ArrayList<Reply>>() {
                            }.getType());
                            mAdapter.setNewData(replies);
                            // When no further pages exist, the load-more footer is ended so
                            // scrolling no longer requests pages.
                            if (!hasMore) {
                                mAdapter.loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mRefreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * Requests page mCurrentPage + 1. After a refresh (page 1) it asks for p=2; if has_more is
     * true, the page becomes 2 and the next call asks for p=3.
     */
    private void loadMoreReply() {
        OkGo.<String>get(NetworkPort.getCommentReplyUrl(mPostId, mComment.getId()) + "?p=" + (mCurrentPage + 1)).tag(this)
                .headers("X-CorpID", mCorpId)
                .execute(new MessageCallback(mContext) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            // The loading indicator is completed before parsing; a non-200 code or
                            // a network error marks the load as failed instead, so the footer can
                            // retry.
                            mAdapter.loadMoreComplete();
                            JsonObject jsonObject = new JsonParser().parse(response.body()).getAsJsonObject();
                            boolean hasMore = jsonObject.get("has_more").getAsBoolean();
                            // The counter advances only while has_more is true; when it is false,
                            // loadMoreEnd stops further calls, so the unadvanced value is not used
                            // again until a refresh resets it.
                            if (hasMore) {
                                mCurrentPage++;
                            } else {
                                mAdapter.loadMoreEnd();
                            }

                            String replyString = jsonObject.get("replys").toString();
                            Gson gson = new Gson();
                            ArrayList<Reply> replies = gson.fromJson(replyString, new TypeToken<ArrayList<Reply>>() {
                            }.getType());
                            // New replies are appended after the ones already loaded.
                            mAdapter.addData(replies);
                        } else {
                            mAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mAdapter.loadMoreFail();
                    }
                });
    }

    /**
     * Called by the view binding when the send icon is clicked.
     */
    public void sendReply() {
        commit();
    }

    /**
     * Builds the JSON body with type "reply" and the comment's id. In reply mode it also adds the
     * target reply's id and its author's id as to_uid, and it posts to the post's comment URL.
     */
    private void commit() {
        JsonObject object = new JsonObject();

        object.addProperty("type", "reply");
        object.addProperty("comment_id", mComment.getId());
        if (isReply) {
            // In reply mode the text always starts with mReplyHead, so the body is everything
            // after it. For example, "回复Ann：a：b" sends "a：b".
            object.addProperty("content", mReplyText.getText().toString().substring(mReplyHead.length()));
            object.addProperty("reply_id", mReply.getId());
            object.addProperty("to_uid", mReply.getUser().getId());
        } else {
            // Outside reply mode the whole input is the content.
            object.addProperty("content", mReplyText.getText().toString());
        }

        OkGo.<String>post(NetworkPort.getPostCommentUrl(mPostId)).tag(this)
                .headers("X-CorpID", mCorpId)
                .upJson(object.toString())
                .execute(new MessageCallback(mContext) {

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mProgressDialog.setMessage("正在发送评论...");
                        mProgressDialog.show();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonObject jsonObject = new JsonParser().parse(response.body()).getAsJsonObject();
                            // The returned count and comment are forwarded in RefreshCommentEvent
                            // for other screens.
                            int count = jsonObject.get("count").getAsInt();
                            Gson gson = new Gson();
                            Comment comment = gson.fromJson(jsonObject.get("comment").toString(), Comment.class);
                            Reply reply = gson.fromJson(jsonObject.get("reply").toString(), Reply.class);
                            // The new reply goes first in the adapter data, just below the header.
                            mAdapter.getData().add(0, reply);
                            mAdapter.notifyDataSetChanged();
                            // Clearing the text runs afterTextChanged while isReply is still true;
                            // the empty text is shorter than mReplyHead, so reply mode is reset
                            // and send disabled there. The isReply block below then finds it
                            // already false.
                            mReplyText.setText("");
                            mReplyText.clearFocus();
                            hideInputKeyboard();
                            ToastUtils.showShort("评论发送成功");
                            if (isReply) {
                                isReply = false;
                                mReplyHead = "";
                                mReply = null;
                                InputFilter[] filters = new InputFilter[1];
                                filters[0] = new InputFilter.LengthFilter(140);
                                mReplyText.setFilters(filters);
                            }
                            ((BaseTitleActivity) mContext).setTitle(mAdapter.getData().size() + "条回复");
                            EventBus.getDefault().post(new RefreshEvent());
                            EventBus.getDefault().post(new RefreshCommentEvent(mPostId, count, comment));
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mProgressDialog.dismiss();
                    }
                });
    }

    /**
     * PUT on the comment's like URL; the server's count replaces the local one rather than being
     * incremented, so the display follows the server.
     */
    private void likeComment() {
        OkGo.<String>put(NetworkPort.likeCommentUrl(mComment.getId())).tag(this)
                .headers("X-CorpID", mCorpId)
                .execute(new MessageCallback(mContext) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonObject jsonObject = new JsonParser().parse(response.body()).getAsJsonObject();
                            int count = jsonObject.get("count").getAsInt();
                            mComment.setLiked(true);
                            mComment.setLikeCount(count);
                            mLike.setImageResource(R.drawable.ic_sns_m_like_active);
                            mLikeCount.setText(String.valueOf(count));

                            EventBus.getDefault().post(new RefreshCommentLikeEvent(mComment.getId(), count, true));
                        }
                    }
                });
    }

    /**
     * DELETE on the same like URL removes the like; the state and header update mirror
     * likeComment.
     */
    private void dislikeComment() {
        OkGo.<String>delete(NetworkPort.likeCommentUrl(mComment.getId())).tag(this)
                .headers("X-CorpID", mCorpId)
                .execute(new MessageCallback(mContext) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonObject jsonObject = new JsonParser().parse(response.body()).getAsJsonObject();
                            int count = jsonObject.get("count").getAsInt();

                            mComment.setLiked(false);
                            mComment.setLikeCount(count);
                            mLike.setImageResource(R.drawable.ic_sns_m_like_normal);
                            mLikeCount.setText(String.valueOf(count));

                            EventBus.getDefault().post(new RefreshCommentLikeEvent(mComment.getId(), count, false));
                        }
                    }
                });
    }

    /**
     * Uses the like URL with the reply's id. The Reply passed in is the adapter's own element, so
     * changing it in place and redrawing updates its row. The event carries both the comment id
     * and the reply id.
     */
    private void likeReply(final Reply reply) {
        OkGo.<String>put(NetworkPort.likeCommentUrl(reply.getId())).tag(mContext)
                .headers("X-CorpID", mCorpId)
                .execute(new MessageCallback(mContext) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonObject jsonObject = new JsonParser().parse(response.body()).getAsJsonObject();
                            int count = jsonObject.get("count").getAsInt();
                            reply.setLiked(true);
                            reply.setLikeCount(count);

                            mAdapter.notifyDataSetChanged();

                            EventBus.getDefault().post(new RefreshReplyLikeEvent(mComment.getId(), reply.getId(), count, true));
                        }
                    }
                });
    }

    /**
     * Counterpart of likeReply: DELETE on the same URL, then clears liked and takes the server's
     * count.
     */
    private void dislikeReply(final Reply reply) {
        OkGo.<String>delete(NetworkPort.likeCommentUrl(reply.getId())).tag(mContext)
                .headers("X-CorpID", mCorpId)
                .execute(new MessageCallback(mContext) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonObject jsonObject = new JsonParser().parse(response.body()).getAsJsonObject();
                            int count = jsonObject.get("count").getAsInt();
                            reply.setLiked(false);
                            reply.setLikeCount(count);

                            mAdapter.notifyDataSetChanged();

                            EventBus.getDefault().post(new RefreshReplyLikeEvent(mComment.getId(), reply.getId(), count, false));
                        }
                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Editing into the "reply to" prefix cancels replying to a specific user
        if (isReply) {
            // Example: with the prefix "回复Ann：" (6 characters), deleting the colon leaves 5, so
            // the whole input is cleared; typing after the colon keeps reply mode.
            if (s.toString().length() < mReplyHead.length() || !s.toString().startsWith(mReplyHead)) {
                s.clear();
                isReply = false;
                mReplyHead = "";
                mReply = null;
                InputFilter[] filters = new InputFilter[1];
                filters[0] = new InputFilter.LengthFilter(140);
                mReplyText.setFilters(filters);
            }
        }

        // The send icon is enabled exactly when the input is non-empty, including after the prefix
        // reset above.
        if (TextUtils.isEmpty(s.toString())) {
            mSendReply.setEnabled(false);
        } else {
            mSendReply.setEnabled(true);
        }
    }

    /**
     * Returns true, consuming the event, only for Enter key events; IME actions that arrive
     * without a key event return false and get default handling.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER);
    }
}
