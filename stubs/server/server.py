#!/usr/bin/env python3
"""Stand-in for the app's web server, which can't be had here: a small working replacement.

It answers the app's JSON web services (/webservices/...), its three RSS feeds and its option
images, from the data in data.json. Registered users, sessions and push ids live in the running
process. It listens on 127.0.0.1, port 80 (http) and 443 (https, with the certificate given on
the command line); the app's host names reach it through the JVM's hosts file (stubs/hosts).

    python3 server.py CERT.pem KEY.pem
"""
import json
import os
import ssl
import sys
import threading
import uuid
from email.utils import format_datetime, parsedate_to_datetime
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit
from xml.sax.saxutils import escape

HERE = os.path.dirname(os.path.abspath(__file__))
# The app's ServerUtils.SECRET_KEY and SECRET_VALUE
SECRET_KEY, SECRET_VALUE = "testkey", "testvalue"
FEEDS = {
    "/blog/category/pharma-concepts/feed": "concepts",
    "/blog/category/question-of-the-day/feed": "questions_of_the_day",
    "/blog/category/news-and-announcements/feed": "news",
}

with open(os.path.join(HERE, "data.json"), encoding="utf-8") as f:
    DATA = json.load(f)
USERS = {u["name"]: dict(u) for u in DATA["users"]}
NEXT_UID = [max(u["uid"] for u in USERS.values()) + 1]
SESSIONS = {}  # uid -> current session id
GCM_IDS = []
TESTS = {t["id"]: t for tests in DATA["tests"].values() for t in tests}
LOCK = threading.Lock()


def user_data(user, session):
    return {"uid": user["uid"], "name": user["name"], "profile_first_name": user.get("first_name"),
            "profile_last_name": user.get("last_name"), "profile_phone_number": user.get("phone"),
            "profile_city_name": user.get("city"), "profile_college_name": user.get("college"),
            "mail": user["mail"], "activePlan": user["plan"], "sessionId": session}


def new_session(user):
    SESSIONS[user["uid"]] = uuid.uuid4().hex
    return SESSIONS[user["uid"]]


def fail(message, key="message"):
    return {"success": False, key: message}


def authenticate(p):
    user = USERS.get(p.get("name"))
    if user is None or user["pass"] != p.get("pass"):
        return fail("Sorry, unrecognized username or password.", "msg")
    return {"success": True, "data": user_data(user, new_session(user))}


def register(p):
    name, password, mail = p.get("name", ""), p.get("pass", ""), p.get("mail", "")
    if not name or not password or not mail:
        return fail("Name, password and e-mail are required.")
    if name in USERS:
        return fail("The name %s is already taken." % name)
    user = {"uid": NEXT_UID[0], "name": name, "pass": password, "mail": mail, "plan": "Free"}
    NEXT_UID[0] += 1
    USERS[name] = user
    data = user_data(user, new_session(user))
    data.update({"pass": password, "picture": None})
    return {"success": True, "data": data}


def get_tests(p):
    data = {}
    for t in DATA["tests"].get(p.get("test_type"), []):
        data[str(t["id"])] = {"id": t["id"], "name": t["name"], "questionCount": len(t["questions"]),
                              "topics": t["topics"]}
    return {"success": True, "data": data}


def find_test(p):
    try:
        return TESTS.get(int(p.get("tid", "")))
    except ValueError:
        return None


def get_questions(p):
    test = find_test(p)
    if test is None:
        return fail("No such test.")
    return {"success": True, "data": [
        {"id": q["id"], "question": q["question"], "options": [
            {"id": o["id"], "text": o["text"], "optionImageUrl": o.get("image", ""),
             "correct": "1" if o.get("correct") else "0"} for o in q["options"]]}
        for q in test["questions"]]}


def get_result(p):
    test = find_test(p)
    if test is None:
        return fail("No such test.")
    try:
        answers = {}
        for entry in json.loads(p.get("answers", "[]")):
            answers.update({str(k): v for k, v in entry.items()})
    except (ValueError, AttributeError):
        return fail("The answers are not readable.")
    subjects = {}  # subject -> chapter -> [correct, total]
    for q in test["questions"]:
        right = next(o["id"] for o in q["options"] if o.get("correct"))
        count = subjects.setdefault(q["subject"], {}).setdefault(q["chapter"], [0, 0])
        count[0] += answers.get(str(q["id"]), -1) == right
        count[1] += 1
    correct = sum(c for chapters in subjects.values() for c, _ in chapters.values())
    total = len(test["questions"])
    poor, result = [], []
    for subject, chapters in subjects.items():
        rows = []
        for chapter, (c, t) in chapters.items():
            if 2 * c < t:
                poor.append(chapter)
            rows.append({"name": chapter, "info": {
                "correct": c, "incorrect": t - c, "total": t, "percentage": round(100 * c / t),
                "remark": "Good" if 2 * c >= t else "Needs practice"}})
        result.append({"name": subject, "chapters": rows})
    return {"success": True, "data": {"passing": round(100 * correct / total, 2), "correct": correct,
                                      "wrong": total - correct, "poorTopics": poor, "subjects": result}}


def register_gcm_user(p):
    if not p.get("regId"):
        return fail("regId is required.")
    GCM_IDS.append(p["regId"])
    return {"success": True}


# service -> (handler, checks the secret, checks the session)
SERVICES = {
    "authenticate": (authenticate, True, False),
    "register": (register, True, False),
    "get_tests": (get_tests, True, True),
    "get_questions": (get_questions, True, True),
    "get-result": (get_result, True, True),
    "register_gcm_user": (register_gcm_user, False, False),
}


def call(service, p):
    handler, secret, session = SERVICES[service]
    key = "msg" if service == "authenticate" else "message"
    if secret and (p.get("secret_key"), p.get("secret_value")) != (SECRET_KEY, SECRET_VALUE):
        return fail("Authentication failed: wrong secret.", key)
    if session:
        try:
            uid = int(p.get("user_id", ""))
        except ValueError:
            uid = None
        if uid is None or SESSIONS.get(uid) is None or SESSIONS[uid] != p.get("s_id"):
            return fail("Your session has expired, please log in again.", key)
    return handler(p)


def feed(name):
    posts = sorted(DATA["feeds"][name], key=lambda post: parsedate_to_datetime(post["date"]), reverse=True)
    items = "".join(
        "<item><title>%s</title><pubDate>%s</pubDate><description>%s</description>"
        "<content:encoded><![CDATA[%s]]></content:encoded></item>\n" % (
            escape(post["title"]), format_datetime(parsedate_to_datetime(post["date"])),
            escape(post["summary"]), "\n".join("<p>%s</p>" % para for para in post["body"] + [DATA["footer"]]))
        for post in posts)
    return ('<?xml version="1.0" encoding="UTF-8"?>\n<rss version="2.0" '
            'xmlns:content="http://purl.org/rss/1.0/modules/content/">\n<channel><title>%s</title>\n%s'
            '</channel></rss>\n' % (escape(name), items))


class Handler(BaseHTTPRequestHandler):
    def send(self, status, body, content_type):
        body = body.encode("utf-8") if isinstance(body, str) else body
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_POST(self):
        path = urlsplit(self.path).path.rstrip("/")
        service = path[len("/webservices/"):] if path.startswith("/webservices/") else None
        if service not in SERVICES:
            return self.send(404, json.dumps(fail("Unknown service.")), "application/json")
        length = int(self.headers.get("Content-Length") or 0)
        form = parse_qs(self.rfile.read(length).decode("utf-8"), keep_blank_values=True)
        with LOCK:
            answer = call(service, {k: v[-1] for k, v in form.items()})
        self.send(200, json.dumps(answer), "application/json")

    def do_GET(self):
        path = urlsplit(self.path).path
        if path.rstrip("/") in FEEDS:
            return self.send(200, feed(FEEDS[path.rstrip("/")]), "application/rss+xml; charset=UTF-8")
        image = os.path.join(HERE, "images", os.path.basename(path))
        if path.startswith("/images/") and os.path.isfile(image):
            with open(image, "rb") as f:
                return self.send(200, f.read(), "image/png")
        self.send(404, "not found", "text/plain")


def main():
    cert, key = sys.argv[1], sys.argv[2]
    plain = ThreadingHTTPServer(("127.0.0.1", 80), Handler)
    secure = ThreadingHTTPServer(("127.0.0.1", 443), Handler)
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(cert, key)
    secure.socket = context.wrap_socket(secure.socket, server_side=True)
    threading.Thread(target=plain.serve_forever, daemon=True).start()
    print("stand-in server on 127.0.0.1:80 and :443", flush=True)
    secure.serve_forever()


if __name__ == "__main__":
    main()
