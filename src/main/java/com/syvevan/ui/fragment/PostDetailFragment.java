/*
 * Shows one post and its comments in a single RecyclerView, where the post is an adapter header
 * and the comments are adapter rows loaded page by page. The arguments give either a full post or
 * only its id. loadData then fetches the post and the first comment page, and load-more requests
 * fetch later pages. One text field serves both new comments and replies: choosing the reply
 * action on a comment fills the field with a colored prefix, and isReply, mReplyHead and
 * mCommentId hold that state until the text is sent or the prefix is edited away. Like, unlike and
 * send responses update the list or header in place, and EventBus events keep this screen and
 * other screens in step.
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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ConvertUtils;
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
import com.syvevan.callback.MessageCallback;
import com.syvevan.common.NetworkPort;
import com.syvevan.entity.Comment;
import com.syvevan.entity.Post;
import com.syvevan.entity.Reply;
import com.syvevan.event.RefreshCommentEvent;
import com.syvevan.event.RefreshCommentLikeEvent;
import com.syvevan.event.RefreshEvent;
import com.syvevan.event.RefreshLikeEvent;
import com.syvevan.event.RefreshReplyLikeEvent;
import com.syvevan.ui.activity.PostMoreReplyActivity;
import com.syvevan.ui.activity.ReportActivity;
import com.syvevan.ui.adapter.PostPhotoAdapter;
import com.syvevan.ui.adapter.PostReplyAdapter;
import com.syvevan.utils.StringUtils;
import com.syvevan.widget.ninegridimageview.NineGridImageView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;

/**
 * Implements TextWatcher and OnEditorActionListener itself, so the comment field reports every
 * edit and editor action straight to this fragment, which keeps the reply state and the send
 * button in line with the text.
 */
public class PostDetailFragment extends BaseEditFragment implements TextWatcher, TextView.OnEditorActionListener {

    @BindView(R.id.rv_post_reply)
    RecyclerView mRecyclerView;
    @BindView(R.id.edt_post_comment)
    EditText mReplyText;
    @BindView(R.id.iv_send)
    ImageView mSendReply;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout mRefreshLayout;


    /**
     * Inflated post header view. It stays null until addHeaderView runs, either in initViews when
     * a post was passed or in loadPost otherwise. The like handlers and refreshComment read their
     * views from it.
     */
    private View mHeader;
    private String mCorpId;
    private Post mPost;
    private PostReplyAdapter mReplyAdapter;
    
    /**
     * Last comment page already shown. Each full reload sets it to 1, and only a load-more
     * response reporting has_more advances it.
     */
    private int mCurrentPage;
    
    /**
     * True while the field holds a reply prefix. It decides whether commit sends a reply to
     * mCommentId or a top-level comment, and whether afterTextChanged guards the prefix.
     */
    private boolean isReply = false;
    /**
     * Exact text of the reply prefix placed in the field; commit strips this many characters from
     * the front before sending. It is null before the first reply and empty after a reply ends.
     */
    private String mReplyHead;

    /**
     * Id of the comment being replied to; sent as comment_id when isReply is true.
     */
    private String mCommentId;
    /**
     * Id used in every post and comment request URL. It is taken from the post argument when one
     * is given, otherwise from the post_id argument.
     */
    private String mPostId;

    /**
     * Builds the fragment from an id only. The header then appears once loadPost returns, and the
     * reply-floor click does nothing until then because it needs the author's id.
     */
    public static PostDetailFragment newInstance(String corpId,String postId) {
        Bundle args = new Bundle();
        args.putString("corp_id",corpId);
        args.putString("post_id",postId);
        PostDetailFragment fragment = new PostDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the fragment from a post already at hand, so initViews can draw the header before any
     * network call; loadPost still fetches the post and redraws the header if it changed.
     */
    public static PostDetailFragment newInstance(String corpId,Post post) {
        Bundle args = new Bundle();
        args.putString("corp_id",corpId);
        args.putParcelable("post",post);
        PostDetailFragment fragment = new PostDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_post_detail;
    }

    /**
     * Registers with EventBus here and unregisters in onDestroy, so events from other screens
     * reach this fragment for its whole lifetime, even while its view is not shown. The
     * isRegistered check avoids the EventBus error for registering the same subscriber twice.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void initData() {
        if (getArguments() != null){
            mCorpId = getArguments().getString("corp_id");
            mPost = getArguments().getParcelable("post");
            mPostId = getArguments().getString("post_id");
            // A passed post overrides any post_id argument, so the post's own id wins when both
            // keys are present.
            if (mPost != null) mPostId = mPost.getId();
        }
    }

    @Override
    protected void initViews() {
        mReplyText.addTextChangedListener(this);
        mReplyText.setOnEditorActionListener(this);
        // Starts disabled because the field is empty; afterTextChanged enables it once the field
        // has text.
        mSendReply.setEnabled(false);

        mRefreshLayout.setColorSchemeResources(R.color.theme_color);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull to refresh reloads only the comments, from page one; the post header is not
                // fetched again.
                loadPostComment();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // When the post is known, the adapter gets the author's id at once; otherwise loadPost
        // supplies it later through setUserId.
        if (mPost != null) {
            mReplyAdapter = new PostReplyAdapter(new ArrayList<Comment>(),mPost.getAuthor().getId(),mCorpId);
        } else {
            mReplyAdapter = new PostReplyAdapter(new ArrayList<Comment>(),mCorpId);
		}
		// Tapping a comment row offers two actions by index: 0 starts a reply to that comment in
		// the shared text field, and 1 opens the report screen for it.
		mReplyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                new MaterialDialog.Builder(mContext)
                        .items("回复","举报")
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                switch (which){
                                    case 0:
                                        // Builds the prefix from the selected item label, the
                                        // commenter's screen name and a full-width colon. The span
                                        // starts at index 2, so it colors everything after the
                                        // two-character label, that is, the name and the colon.
                                        SpannableString string = 
                                                new SpannableString(text + mReplyAdapter.getData().get(position).getUser().getScreenName() + "：");
                                        string.setSpan
                                                (new ForegroundColorSpan(Color.parseColor("#778eb1"))
                                                        ,2,string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        // Raises the length limit by the prefix length so the
                                        // reply body still gets 140 characters. For example, an
                                        // 8-character prefix gives a limit of 148.
                                        final InputFilter[] filters = {new InputFilter.LengthFilter(140 + string.length())};
                                        mReplyText.setFilters(filters);
                                        // setText runs afterTextChanged at once. isReply is
                                        // cleared first, so the prefix check cannot fire
                                        // against the previous mReplyHead, which is null before
                                        // the first reply or belongs to another comment. Setting
                                        // isReply to true before this line would break that.
                                        isReply = false;
                                        mReplyText.setText(string);
                                        showInputKeyboard(mReplyText);
                                        isReply = true;
                                        // Stores the prefix as plain text. afterTextChanged
                                        // compares the field against it, and commit cuts exactly
                                        // its length from the front.
                                        mReplyHead = string.toString();
                                        mCommentId = mReplyAdapter.getData().get(position).getId();
                                        break;
                                    case 1:
                                        // Opens the report screen with the corp id and this
                                        // comment's id as the reported object.
                                        Intent intent = new Intent(mContext,ReportActivity.class);
                                        intent.putExtra("corp_id", mCorpId);
                                        intent.putExtra("report_type", 2);
                                        intent.putExtra("obj_id", mReplyAdapter.getData().get(position).getId());
                                        mContext.startActivity(intent);
                                        break;
                                }
                            }
                        }).show();
            }
        });

        // Handles clicks on views inside a row. The praise area likes or unlikes according to the
        // comment's current liked flag, and the reply-floor area opens the comment's full reply
        // thread.
        mReplyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.ll_praise:
                        if (mReplyAdapter.getData().get(position).isLiked()) {
                            dislikeComment(position);
                        } else {
                            likeComment(position);
                        }
                        break;
                    case R.id.ll_reply_floor:
                        // The thread screen needs the post author's id, so this click is ignored
                        // until the post has been passed in or loaded.
                        if (mPost == null) break;
                        Intent intent = new Intent(mContext,PostMoreReplyActivity.class);
                        intent.putExtra("corp_id",mCorpId);
                        intent.putExtra("post_id",mPostId);
                        intent.putExtra("user_id",mPost.getAuthor().getId());
                        intent.putExtra("comment",mReplyAdapter.getData().get(position));
                        mContext.startActivity(intent);
                        break;
                }
            }
        });

        // Tied to mRecyclerView, so the adapter calls loadMoreComment when the list is scrolled to
        // its end.
        mReplyAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreComment();
            }
        },mRecyclerView);
        mRecyclerView.setAdapter(mReplyAdapter);
        
        // Without a post, the header is added later by loadPost once the post arrives.
        if (mPost != null) {
            addHeaderView(mPost);
        }
    }

    @Override
    protected void loadData() {
        // Both requests start together and may finish in either order. The comment list does not
        // depend on the post response, but the header and the adapter's author id do.
        loadPost();
        loadPostComment();
    }
    
    /**
     * Fetches the full post. It creates the header if none has been drawn yet, or redraws the
     * header when the fetched post differs from the one held.
     */
    private void loadPost(){
        OkGo.<String>get(NetworkPort.getPostDetailUrl(mPostId))
                .tag(this)
                .headers("X-CorpID",mCorpId)
                .execute(new MessageCallback(mContext){
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            Post post = new Gson().fromJson(response.body(),Post.class);
                            // Refresh the header only when the loaded post differs
                            if (mPost == null) {
                                mPost = post;
                                addHeaderView(post);
                            } else {
                                // Relies on Post.equals to detect a change. When the posts compare
                                // equal, the header drawn from the argument stays as it is.
                                if (!mPost.equals(post)) {
                                    mPost = post;
                                    updateHeader(mPost);
                                }
                            }
							
                            // Runs on every successful load, so the adapter learns the author's id
                            // even when the fragment was built from an id only.
                            mReplyAdapter.setUserId(mPost.getAuthor().getId());
                        }
                    }
                });
    }

    /**
     * Loads page one of the comments and replaces the whole list, which resets paging; it serves
     * both the first load and pull to refresh. The spinner is shown from onStart until onFinish,
     * so it also stops when the request fails.
     */
    private void loadPostComment(){
        OkGo.<String>get(NetworkPort.getPostCommentUrl(mPostId))
                .tag(this)
                .headers("X-CorpID",mCorpId)
                .execute(new MessageCallback(mContext){

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mRefreshLayout.setRefreshing(true);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonObject json = new JsonParser().parse(response.body()).getAsJsonObject();
                            boolean hasMore = json.get("has_more").getAsBoolean();
                            
                            // Resets paging so the next load-more asks for page 2.
                            mCurrentPage = 1;
                            String comments = json.get("comments").toString();
                            ArrayList<Comment> data = new Gson().fromJson(comments,new TypeToken<ArrayList<Comment>>(){}.getType());
                            mReplyAdapter.setNewData(data);
                            // When there is only one page, the adapter is told nothing more
                            // exists, so reaching the end sends no request.
                            if (!hasMore) mReplyAdapter.loadMoreEnd();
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
     * Requests the page after mCurrentPage and appends it to the list. With mCurrentPage at 1 the
     * query is p=2; if that response reports has_more, the page becomes 2 and the next call asks
     * for p=3, and if not, the adapter stops offering more.
     */
    private void loadMoreComment(){
        OkGo.<String>get(NetworkPort.getPostCommentUrl(mPostId) + "?p=" + (mCurrentPage + 1))
                .tag(this)
                .headers("X-CorpID",mCorpId)
                .execute(new MessageCallback(mContext){

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            // Ends the loading state before the data is added; when loadMoreEnd is
                            // reached below, it switches the footer to the end state.
                            mReplyAdapter.loadMoreComplete();
                            JsonObject json = new JsonParser().parse(response.body()).getAsJsonObject();
                            boolean hasMore = json.get("has_more").getAsBoolean();
                            
                            if (hasMore){
                                mCurrentPage ++;
                            } else {
                                mReplyAdapter.loadMoreEnd();
                            }
                            
                            String comments = json.get("comments").toString();
                            ArrayList<Comment> data = new Gson().fromJson(comments,new TypeToken<ArrayList<Comment>>(){}.getType());
                            mReplyAdapter.addData(data);
                        } else {
                            // A non-200 response and an error callback both mark the load as
                            // failed. mCurrentPage is unchanged, so a later load-more asks for the
                            // same page again.
                            mReplyAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mReplyAdapter.loadMoreFail();
                    }
                });
    }
    
    /**
     * Inflates the post header and assigns mHeader before calling updateHeader, so that call fills
     * the views instead of coming back here. A 6dp spacer view is then added below it as a second
     * adapter header.
     */
    private void addHeaderView(Post post){
        mHeader = getLayoutInflater().inflate(R.layout.item_post_layout, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mHeader.setLayoutParams(params);

        updateHeader(post);
        
        mReplyAdapter.addHeaderView(mHeader);
        View view = new View(mContext);
        ViewGroup.LayoutParams viewParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ConvertUtils.dp2px(6));
        view.setLayoutParams(viewParams);
        mReplyAdapter.addHeaderView(view);
    }
    
    /**
     * Fills the header views from post. When no header exists yet, it hands off to addHeaderView,
     * which calls back here once mHeader is set.
     */
    private void updateHeader(final Post post){
        if (mHeader == null) {
            addHeaderView(post);
        } else {
            ImageView avatar = mHeader.findViewById(R.id.iv_avatar);
            TextView name = mHeader.findViewById(R.id.iv_name);
            TextView timestamp = mHeader.findViewById(R.id.iv_timestamp);
            TextView content = mHeader.findViewById(R.id.tv_post_content);
            NineGridImageView imageContainer = mHeader.findViewById(R.id.ngv_photo);

            ImageView praiseIcon = mHeader.findViewById(R.id.iv_praise);
            TextView praiseText = mHeader.findViewById(R.id.iv_praise_count);
            TextView replyText = mHeader.findViewById(R.id.iv_reply_count);

            Glide.with(mContext).load(post.getAuthor().getAvatar()).apply(ZkApp.sAvatarOptions).into(avatar);
            name.setText(post.getAuthor().getScreenName());
            timestamp.setText(StringUtils.millis2TimeSpan(post.getCreatedAt()));
            content.setText(post.getContent());
            // Removes any line limit, so the post text is shown in full on this screen.
            content.setMaxLines(Integer.MAX_VALUE);

            // Only a single image gets an explicit size here; with several images, the grid view's
            // own layout applies.
            if (post.getImages().size() == 1) {
                int width = post.getImages().get(0).getWidth();
                int height = post.getImages().get(0).getHeight();
                int newWidth;
                int newHeight;

                // Landscape images get a wider single-image box than portrait ones
                if (width > height) {
                    // Landscape case: the width is two thirds of 258dp and the height keeps the
                    // aspect ratio. At a density where 258dp is 774px, a 1200x800 image becomes
                    // 516x344.
                    newWidth = ConvertUtils.dp2px(258) * 2 / 3;
                    newHeight = height * newWidth / width;
                } else {
                    // Portrait or square case: the width is half of 258dp. With 774px, a 600x900
                    // image becomes 387x580, with the height truncated by integer division.
                    newWidth = ConvertUtils.dp2px(258) / 2;
                    newHeight = height * newWidth / width;
                }

                imageContainer.setSingleImgWidth(newWidth);
                imageContainer.setSingleImgHeight(newHeight);
            }

            imageContainer.setAdapter(new PostPhotoAdapter());
            imageContainer.setImagesData(post.getImages());
            if (post.isLiked()) {
                praiseIcon.setImageResource(R.drawable.ic_sns_small_like_active);
            } else {
                praiseIcon.setImageResource(R.drawable.ic_sns_small_like_normal);
            }
            praiseText.setText(String.valueOf(post.getLikeCount()));
            replyText.setText(String.valueOf(post.getCommentCount()));
            // The click reads the field mPost rather than the post parameter, so it sees the liked
            // flag that likePost and dislikePost set after each response.
            mHeader.findViewById(R.id.ll_praise).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPost.isLiked()) {
                        dislikePost();
                    } else {
                        likePost();
                    }
                }
            });
        }
    }

    /**
     * Public entry point for sending the field's contents; every send goes through commit.
     */
    public void sendReply(){
        commit();
    }

    /**
     * Sends either a reply to mCommentId or a top-level comment, depending on isReply, and then
     * merges the server's result into the list and resets the field.
     */
    private void commit(){
        JsonObject json = new JsonObject();
        if (isReply) {
            json.addProperty("type","reply");
            json.addProperty("comment_id",mCommentId);
            // Strip the "reply to name：" prefix from the text
            json.addProperty("content",mReplyText.getText().toString().substring(mReplyHead.length()));
        } else {
            json.addProperty("type","comment");
            json.addProperty("content",mReplyText.getText().toString());
        }
        
        OkGo.<String>post(NetworkPort.getPostCommentUrl(mPostId))
                .tag(this)
                .headers("X-CorpID",mCorpId)
                .upJson(json.toString())
                .execute(new MessageCallback(mContext){

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // A progress dialog covers the request from onStart until onFinish, so it
                        // is dismissed on success and on failure.
                        mProgressDialog.setMessage("正在发送评论...");
                        mProgressDialog.show();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonObject json = new JsonParser().parse(response.body()).getAsJsonObject();
                            // count is the post's new comment total, passed on through
                            // RefreshCommentEvent.
                            int count = json.get("count").getAsInt();
                            Comment newComment = new Gson().fromJson(json.get("comment").toString(),Comment.class);
                            
                            // For a reply, the returned comment is matched by id against a comment
                            // already in the list, and only its counts and replies are copied in.
                            // A new top-level comment is inserted at the top of the list instead.
                            if (isReply) {
                                for (Comment comment : mReplyAdapter.getData()){
                                    if (comment.getId().equals(newComment.getId())) {
                                        comment.setReplyCount(newComment.getReplyCount());
                                        comment.setLikeCount(newComment.getLikeCount());
                                        comment.setReplys(newComment.getReplys());
                                        break;
                                    }
                                }
                            } else {
                                mReplyAdapter.getData().add(0,newComment);
                            }
                            
                            mReplyAdapter.notifyDataSetChanged();

                            // Clearing the field fires afterTextChanged, which disables the send
                            // button because the text is now empty.
                            mReplyText.setText("");
                            mReplyText.clearFocus();
                            hideInputKeyboard();
                            ToastUtils.showShort("评论发送成功");

                            // Restores the plain-comment state and the 140-character limit used
                            // when no reply prefix is present.
                            if (isReply) {
                                isReply = false;
                                mReplyHead = "";
                                mCommentId = "";
                                final InputFilter[] filters = {new InputFilter.LengthFilter(140)};
                                mReplyText.setFilters(filters);
                            }
                            
                            // This fragment also subscribes to RefreshCommentEvent, so its own
                            // refreshComment updates the header's reply count from this event.
                            // RefreshEvent carries no payload and is a separate signal for other
                            // listeners.
                            EventBus.getDefault().post(new RefreshCommentEvent(mPostId,count));
                            EventBus.getDefault().post(new RefreshEvent());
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
     * Likes the post with a PUT request. It then sets mPost's flag and updates the header's icon
     * and count straight from the response count, without redrawing the whole header, and
     * broadcasts the new count with RefreshLikeEvent.
     */
    private void likePost(){
        OkGo.<String>put(NetworkPort.likePostUrl(mPost.getId()))
                .tag(this)
                .headers("X-CorpID",mCorpId)
                .execute(new MessageCallback(mContext){

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonObject json = new JsonParser().parse(response.body()).getAsJsonObject();
                            int count = json.get("count").getAsInt();
                            //更新信息
                            mPost.setLiked(true);
                            
                            ImageView praiseIcon = mHeader.findViewById(R.id.iv_praise);
                            TextView praiseText = mHeader.findViewById(R.id.iv_praise_count);
                            praiseIcon.setImageResource(R.drawable.ic_sns_small_like_active);
                            praiseText.setText(String.valueOf(count));

                            EventBus.getDefault().post(new RefreshLikeEvent(mPostId,count,true));
                        }
                    }
                });
    }
    
    /**
     * Mirrors likePost with a DELETE request on the same URL; it clears the liked flag and shows
     * the normal icon.
     */
    private void dislikePost(){
        OkGo.<String>delete(NetworkPort.likePostUrl(mPost.getId()))
                .tag(this)
                .headers("X-CorpID",mCorpId)
                .execute(new MessageCallback(mContext){

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonObject json = new JsonParser().parse(response.body()).getAsJsonObject();
                            int count = json.get("count").getAsInt();
                            mPost.setLiked(false);
                            
                            ImageView praiseIcon = mHeader.findViewById(R.id.iv_praise);
                            TextView praiseText = mHeader.findViewById(R.id.iv_praise_count);
                            praiseIcon.setImageResource(R.drawable.ic_sns_small_like_normal);
                            praiseText.setText(String.valueOf(count));

                            EventBus.getDefault().post(new RefreshLikeEvent(mPostId,count,false));
                        }
                    }
                });
    }

    /**
     * position is the adapter data index captured at click time; the response is written into the
     * comment with that position's id.
     */
    private void likeComment(final int position){
        final String commentId = mReplyAdapter.getData().get(position).getId();
        OkGo.<String>put(NetworkPort.likeCommentUrl(commentId))
                .tag(this)
                .headers("X-CorpID",mCorpId)
                .execute(new MessageCallback(mContext){

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonObject json = new JsonParser().parse(response.body()).getAsJsonObject();
                            int count = json.get("count").getAsInt();
                            //更新信息
                            Comment likedComment = findComment(commentId);
                            if (likedComment != null) {
                                likedComment.setLiked(true);
                                likedComment.setLikeCount(count);
                            }
                            mReplyAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }
    
    /**
     * Same flow as likeComment but with a DELETE request; it clears the comment's liked flag and
     * stores the returned count.
     */
    private void dislikeComment(final int position){
        final String commentId = mReplyAdapter.getData().get(position).getId();
        OkGo.<String>delete(NetworkPort.likeCommentUrl(commentId))
                .tag(this)
                .headers("X-CorpID",mCorpId)
                .execute(new MessageCallback(mContext){

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonObject json = new JsonParser().parse(response.body()).getAsJsonObject();
                            int count = json.get("count").getAsInt();
                            //更新信息
                            Comment dislikedComment = findComment(commentId);
                            if (dislikedComment != null) {
                                dislikedComment.setLiked(false);
                                dislikedComment.setLikeCount(count);
                            }
                            mReplyAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Linear search of the current adapter data by id. It returns the first match, or null when no
     * listed comment has that id.
     */
    private Comment findComment(String commentId) {
        for (Comment comment : mReplyAdapter.getData()) {
            if (commentId.equals(comment.getId())) {
                return comment;
            }
        }
        return null;
    }
    
    /**
     * Handles comment-count updates from this screen's commit or from other screens. The header's
     * reply count always changes, and when the event carries a comment, the listed comment with
     * the same id takes over its counts and replies.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshComment(RefreshCommentEvent event){
        ((TextView) mHeader.findViewById(R.id.iv_reply_count)).setText(String.valueOf(event.getCount()));
        
        if (event.getComment() != null) {
            Comment newComment = event.getComment();
            for (Comment comment : mReplyAdapter.getData()){
                if (comment.getId().equals(newComment.getId())) {
                    comment.setReplyCount(newComment.getReplyCount());
                    comment.setLikeCount(newComment.getLikeCount());
                    comment.setReplys(newComment.getReplys());

                    mReplyAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }
    
    /**
     * Applies a comment like change made elsewhere to the matching listed comment; the list is
     * redrawn only when a match is found.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refershLike(RefreshCommentLikeEvent event){
        for (Comment comment : mReplyAdapter.getData()){
            if (comment.getId().equals(event.getCommentId())) {
                comment.setLikeCount(event.getCount());
                comment.setLiked(event.isLike());
                
                mReplyAdapter.notifyDataSetChanged();
                break;
            }
        }
    }
    
    /**
     * Finds the comment by id, then the reply inside it by id, and copies the reply's like count
     * and flag. The outer loop stops at the first matching comment whether or not the reply was
     * found in it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLike(RefreshReplyLikeEvent event){
        for (Comment comment : mReplyAdapter.getData()){
            if (comment.getId().equals(event.getCommentId())) {
                for (Reply reply : comment.getReplys()){
                    if (reply.getId().equals(event.getReplyId())) {
                        reply.setLikeCount(event.getCount());
                        reply.setLiked(event.isLike());
                        
                        mReplyAdapter.notifyDataSetChanged();
                        break;
                    }
                }

                break;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Runs after every edit, including the setText calls in this class, and keeps two rules: while
     * replying, the text must start with mReplyHead, and the send button is enabled only for
     * non-empty text.
     */
    @Override
    public void afterTextChanged(Editable s) {

        // Editing into the reply prefix cancels the reply
        if (isReply && (s.toString().length() < mReplyHead.length()
                || !s.toString().startsWith(mReplyHead))) {
            // With a 4-character prefix, deleting its last character leaves 3 characters, fewer
            // than 4, so the whole field is cleared, the reply state is dropped and the plain
            // 140-character limit returns.
            s.clear();
            isReply = false;
            mReplyHead = "";
            mCommentId = "";
            final InputFilter[] filters = {new InputFilter.LengthFilter(140)};
            mReplyText.setFilters(filters);
        }

        // A field holding only the reply prefix counts as non-empty here.
        if (TextUtils.isEmpty(s.toString())) {
            mSendReply.setEnabled(false);
        } else {
            mSendReply.setEnabled(true);
        }
    }

    /**
     * Consumes editor actions that come with an Enter key event. Actions that arrive without a key
     * event return false and get the default handling.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
    }
}
