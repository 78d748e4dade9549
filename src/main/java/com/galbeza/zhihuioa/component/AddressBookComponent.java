/*
 * Declares the injector for the address-book and chat screens. Each inject method takes a fragment
 * or activity that already exists, fills its injected members and returns that same object. It
 * depends on AppComponent, so it can be built only once an AppComponent instance is supplied.
 * Every presenter it hands out reaches the network API through that parent's getZhihuiOAApi.
 * DaggerAddressBookComponent implements it.
 */
package com.galbeza.zhihuioa.component;

import com.galbeza.zhihuioa.ui.activity.addressbook.AddExternalContactsActivity;
import com.galbeza.zhihuioa.ui.activity.addressbook.AddPhoneContactsActivity;
import com.galbeza.zhihuioa.ui.activity.addressbook.CreateGroupActivity;
import com.galbeza.zhihuioa.ui.activity.addressbook.ExternalContactsActivity;
import com.galbeza.zhihuioa.ui.activity.addressbook.FaceToFaceCreateGroupActivity;
import com.galbeza.zhihuioa.ui.activity.addressbook.GroupChatActivity;
import com.galbeza.zhihuioa.ui.activity.addressbook.MyFriendActivity;
import com.galbeza.zhihuioa.ui.activity.addressbook.OrganizationActivity;
import com.galbeza.zhihuioa.ui.activity.addressbook.TechnicalActivity;
import com.galbeza.zhihuioa.ui.activity.message.ChatGroupMessageActivity;
import com.galbeza.zhihuioa.ui.activity.message.ChatMessageActivity;
import com.galbeza.zhihuioa.ui.activity.message.GroupUserActivity;
import com.galbeza.zhihuioa.ui.activity.message.ModifyGroupMsgActivity;
import com.galbeza.zhihuioa.ui.fragment.FriendMoreFragment;
import com.galbeza.zhihuioa.ui.fragment.FriendNotifyFragment;

import dagger.Component;

/**
 * AppComponent is listed as a dependency rather than a module, so only what AppComponent exposes
 * through provision methods is visible here: Context and ZhihuiOAApi. Anything else a presenter
 * needed would first have to be exposed there.
 */
@Component(dependencies = AppComponent.class)
public interface AddressBookComponent {
    /**
     * Overloads are told apart only by parameter type, so each screen type may appear once in this
     * list. The return value is the argument itself.
     */
    FriendNotifyFragment inject(FriendNotifyFragment friendNotifyFragment);
    FriendMoreFragment inject(FriendMoreFragment friendMoreFragment);
    TechnicalActivity inject(TechnicalActivity technicalActivity);
    OrganizationActivity inject(OrganizationActivity organizationActivity);
    ExternalContactsActivity inject(ExternalContactsActivity externalContactsActivity);
    AddExternalContactsActivity inject(AddExternalContactsActivity addExternalContactsActivity);
    GroupChatActivity inject(GroupChatActivity groupChatActivity);
    CreateGroupActivity inject(CreateGroupActivity createGroupActivity);
    MyFriendActivity inject(MyFriendActivity myFriendActivity);
    FaceToFaceCreateGroupActivity inject(FaceToFaceCreateGroupActivity faceToFaceCreateGroupActivity);
    ChatGroupMessageActivity inject (ChatGroupMessageActivity chatGroupMessageActivity);
    ChatMessageActivity inject (ChatMessageActivity chatMessageActivity);
    ModifyGroupMsgActivity inject (ModifyGroupMsgActivity modifyGroupMsgActivity);
    GroupUserActivity inject (GroupUserActivity groupUserActivity);
    AddPhoneContactsActivity inject (AddPhoneContactsActivity addPhoneContactsActivity);
}
